/*
 * Converts legacy pixel drawings into new documents in one background pass. loadLegacyDocuments
 * asks PixelManager for the stored header list, and onDocumentsLoaded hands it to
 * convertDocuments. convertDocuments renders each header's saved data into a bitmap, names it by a
 * hash of that bitmap and saves it as a LegacyPixelDocument. The migrated flag is set only at the
 * end of that pass.
 */
package app.update;

import android.graphics.Bitmap;

import app.gallery.GalleryFiles;
import app.pixel.PixelDataEditor;
import app.pixel.PixelHeader;
import app.tilecache.PixelManager;
import app.util.BitmapUtils;

import common.ImageHasher;

import app.util.LogUtils;

import pixel.file.LegacyPixelDocument;
import pixel.file.LegacyPixelMigration;

import pixeldata.BitmapPixelData;

import threadutil.ThreadUtils;

import java.io.File;
import java.util.ArrayList;

public class PixelLoader {

    public static void convertDocuments(ArrayList<PixelHeader> list) {
        // A null or empty list ends here through finishLoading, without starting the pass or
        // setting the migrated flag.
        if ( list == null || list.size() == 0) {
            finishLoading();
            return;
        }
        ThreadUtils.executeOnPrimary(new ThreadUtils.BackgroundTask<Void>() {

            @Override
            public Void doInBackground() {

                final int size = list.size();
                LogUtils.debug("=====handleLoadedData===size:" + size);

                for ( int i = 0; i < size; i++) {
                    // Each item has its own try, so a file that fails to load or render is printed
                    // and skipped while the rest still convert.
                    try {
                        PixelHeader header = list.get(i);
                        String internalFileName = header.fileName;
                        File file = PixelManager.getPixelDataFile(internalFileName);
                        PixelDataEditor editor = new PixelDataEditor(file, false);
                        editor.load();

                        short viewCols =  header.width;
                        short viewRows = header.height;
                        LogUtils.debug("=====handleLoadedData===cols:" + viewCols + "::rows:" + viewRows + ":::" + file.getAbsolutePath());
                        LogUtils.debug("=====handleLoadedData===-mPansPath-data-size:" + editor.items.size());

                        Bitmap bitmap = PixelManager.renderBitmap(viewRows, viewCols, viewCols, viewRows, editor);
                        Bitmap pngBitmap = BitmapUtils.compress(bitmap);
                        // The name comes from the compressed image content, so identical drawings
                        // share a uuid and a later run finds the header file already present
                        // instead of creating a duplicate.
                        String uuid = ImageHasher.hash(pngBitmap);
                        if (uuid != null) {
                            uuid = "pixel_legacy_" + uuid;
                            File headerFile = GalleryFiles.getHeaderFile(uuid);
                            LogUtils.debug("=====handleLoadedData===uuid:" + uuid + ":::" + headerFile.exists());
                            if (headerFile.exists() == false) {
                                LegacyPixelDocument doc = new LegacyPixelDocument(uuid);
                                doc.setSize(viewRows, viewCols);
                                doc.addPixelData(new BitmapPixelData(bitmap), true);
                            }

                        }

                    } catch ( Exception e){
                        e.printStackTrace();
                    }
                }

                // 标记为已转换
                LegacyPixelMigration.markLegacyMigrated();
                LogUtils.debug("==================handleLoadedData========OVER FLAG LOADED OVER=======================");

                return null;
            }
        });

    }

    public static void finishLoading() {
    }

    public static void onDocumentsLoaded(ArrayList data) {
        convertDocuments(data);
    }

    public static void loadLegacyDocuments() {// 加载原始的涂鸦数据
        PixelManager.loadPixelList(data -> {
            onDocumentsLoaded(data);
        });
    }

    /**
     * Starts the asynchronous load and returns false at once; LegacyPixelMigration marks only on
     * true, so the flag is set by convertDocuments after its loop.
     */
    public static LegacyPixelMigration.MigrationStep migrationCallback = new LegacyPixelMigration.MigrationStep() {
        @Override
        public boolean tryMigrate() {
            loadLegacyDocuments();
            return false;
        }
    };

}
