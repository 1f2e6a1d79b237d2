/*
 * Launches the Matisse image picker and turns its result into decoded bitmaps for a
 * ChooserCallback. Both launchers start the picker with request code 10, which onChooserResult
 * checks before doing anything else. A single chosen image is decoded in a background task through
 * BitmapUtils.loadFromUri and delivered in onSuccess. When several images are chosen, only their
 * URIs are passed back. decodeUri and decodeSampled shrink an image by a power-of-two sample size
 * against the screen size.
 */
package app.imageexport;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Nullable;

import app.util.BitmapUtils;

import com.telnelor.mcourse.activities.CLBaseActivity;
import com.gallaza.service.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import threadutil.ThreadUtils;

public class ImageChooser {

    /**
     * onLoadStart comes before a single image is decoded, onStatus(2) when that image was
     * downscaled, and onImagesChosen with null bitmaps when more than one image was picked.
     */
    public interface ChooserCallback {

        void onImagesChosen(ArrayList<Bitmap> bitmaps, List<Uri> uris);
        void onLoadStart();
        void onStatus(int state);
    }


    /**
     * A null config means up to 20 images with no minimum; otherwise both limits are taken from
     * config as given.
     */
    public static void chooseImages(Activity activity, ChooserConfig config) {
        int maxSelectable = 20;
        int minSelectable=0;
        if (config != null) {
            maxSelectable = config.maxSelectable;
            minSelectable=config.minSelectable;

        }
        // Request code 10 must match the check at the top of onChooserResult, or the result is
        // ignored.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .theme(R.style.m_matisse_theme)
                .countable(true)
                .minSelectable(minSelectable)
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.6f)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .forResult(10);
    }


    /**
     * Same picker, limited to one image and with larger thumbnails.
     */
    public static void chooseSingleImage(Activity activity) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .theme(R.style.m_matisse_theme)
                .countable(true)
                .minSelectable(0)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .forResult(10);
    }


    /**
     * Targets the display's pixel width and height.
     */
    public static Bitmap decodeUri(Activity activity, Uri uri) {
        Resources mResources = activity.getResources();
        DisplayMetrics mOutMetrics = mResources.getDisplayMetrics();
        int mOutWidth = mOutMetrics.widthPixels;
        int mOutHeight = mOutMetrics.heightPixels;
        return decodeSampled(activity, uri, mOutWidth, mOutHeight);
    }

    /**
     * Returns null when the URI cannot be opened; once the descriptor is opened, the finally block
     * closes it.
     */
    public static Bitmap decodeSampled(Activity activity, Uri uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            // Calculate inSampleSize
            final int width = options.outWidth;
            final int height = options.outHeight;
            int inSampleSize = 1;
            // Doubles the sample size until both sides fit, then steps back once, so at least one
            // side stays above the request: 4000 × 3000 into 1080 × 1920 stops at 4 (1000 × 750)
            // and backs off to 2, decoding 2000 × 1500. An image that already fits keeps 1.
            while ((width / inSampleSize > reqWidth) || (height / inSampleSize > reqHeight)) {
                inSampleSize <<= 1;
            }
            if (inSampleSize > 1) {
                inSampleSize >>= 1;
            }
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Other request codes are ignored; a cancelled picker shows a toast and finishes the activity
     * even when callback is null.
     */
    public static void onChooserResult(CLBaseActivity activity, ChooserCallback callback,int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != 10) return;
        if (resultCode != Activity.RESULT_OK) {
            activity.showToast(R.string.m_tip_image_chooser_cancel);
            activity.finish();
            return;
        }
        if (callback == null) return;
        final List<Uri> selected = Matisse.obtainResult(data);
        Log.d("Matisse", "mSelected: " + selected);
        if (selected != null && selected.size() > 0) {
            // Several images are not decoded here; the callback gets null bitmaps and must load
            // the URIs itself.
            if (selected.size() > 1) {
                callback.onImagesChosen(null, selected);
                return;
            }
            Log.d("Matisse", "mediaEntity-size: " + selected.size());
            // onLoadStart fires before the background task starts, and onImagesChosen follows in
            // onSuccess.
            callback.onLoadStart();
            ThreadUtils.<ArrayList<Bitmap>>executeOnPrimary(new ThreadUtils.BackgroundTask<ArrayList<Bitmap>>() {
                @Override
                public ArrayList<Bitmap> doInBackground() {
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    int size = selected.size();
                    if (size == 1) {
                        // loadFromUri reports whether it shrank the image; onStatus(2) is called
                        // from inside doInBackground, ahead of onSuccess.
                        BitmapUtils.DecodeResult decodeResult=BitmapUtils.loadFromUri(selected.get(0), activity.getContentResolver(), ThreadUtils.get());
                        Bitmap bitmap=decodeResult.bitmap;
                        // A failed decode leaves the list empty, and onImagesChosen still receives
                        // it.
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                        if(callback!=null){
                            if(decodeResult.downscaled){
                                callback.onStatus(2);
                            }
                        }
                    } else {
                        for (int i = 0; i < size; i++) {
                            Uri uri=selected.get(i);
                            Bitmap bitmap = decodeUri(activity,uri);
                            if (bitmap != null) {
                                bitmaps.add(bitmap);
                            }
                        }
                    }
                    return bitmaps;
                }

                @Override
                public void onSuccess(ArrayList<Bitmap> result) {
                    callback.onImagesChosen(result, selected);
                }
            });
        } else {
            // An empty or missing selection shows a failure toast and does not call the callback.
            activity.showToast(R.string.m_tip_image_chooser_fail);
        }
    }
}
