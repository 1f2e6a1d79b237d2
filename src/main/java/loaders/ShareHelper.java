package loaders;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Shares plain text through the system share sheet or straight to one installed app.
 */
public class ShareHelper {

    public static void shareMore(Activity activity, String text) {
        activity.startActivity(Intent.createChooser(textIntent(text), null));
    }

    /**
     * False when the app of that package is not installed or takes no shared text.
     */
    public static boolean shareToPackage(Activity activity, String text, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = textIntent(text);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
