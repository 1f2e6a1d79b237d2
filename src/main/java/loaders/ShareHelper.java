/*
 * Builds ACTION_SEND intents: text via the chooser or aimed at one package, and an image via
 * MediaStore. shareToPackage checks that the package is installed before starting. The image path
 * first inserts the bitmap into the gallery, then shares its content uri.
 */
package loaders;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import services.ExportService;

/**
 * Shares plain text through the system share sheet or straight to one installed app.
 */
public class ShareHelper {

    public static void shareMore(Activity activity, String text) {
        // A null title leaves the chooser's heading to the system.
        activity.startActivity(Intent.createChooser(textIntent(text), null));
    }

    /**
     * False when the app of that package is not installed or takes no shared text.
     */
    public static boolean shareToPackage(Activity activity, String text, String packageName) {
        try {
            // Finding no package info means the app is not installed.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = textIntent(text);
        // Setting the package skips the chooser, so only that app can take the text.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Shares the image through the system share sheet, from the editor host of the service.
     */
    public static void show(ExportService service, String title, Bitmap bitmap) {
        Activity activity = service.host.activity;
        // Saves the bitmap to the gallery first; insertImage returns a content uri string, or null
        // on failure.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, null);
        // A failed insert ends the share without a message.
        if (path == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        activity.startActivity(Intent.createChooser(intent, title));
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
