/*
 * Runs a registered legacy-data migration on a background thread and records completion in a
 * persistent flag so later launches skip it. migrationStep must be set before migrateLegacyAsync
 * runs, which does nothing while it is null or once the flag is true.
 */
package pixel.file;

import app.util.LogUtils;

import database.KeyValueRecord;

import threadutil.ThreadUtils;

/** 旧版涂鸦数据迁移 */
public class LegacyPixelMigration {

    public static MigrationStep migrationStep;

    public static void markLegacyMigrated() {
        KeyValueRecord.putBoolean("k_pixel_legacy_to_doodle", true);
    }

    public static void migrateLegacyAsync() {
        LogUtils.debug("===========loadedPixelLegacyData===============");
        ThreadUtils.executeOnPrimary(new ThreadUtils.BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                // Read once into a local so the null check and the call see the same step.
                MigrationStep step = migrationStep;
                if (step == null) {
                    return null;
                }
                if (KeyValueRecord.getBoolean("k_pixel_legacy_to_doodle")) {
                   return null;
                }
                boolean migrated = step.tryMigrate();
                if (migrated) { // 迁移完成后标记，不再重复处理
                    markLegacyMigrated();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
            }

        });
    }

    public interface MigrationStep {
        boolean tryMigrate();
    }

}
