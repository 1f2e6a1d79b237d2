// Stand-in for the Matisse image picker (com.zhihu.matisse), which can't be had: the picking is
// handed to the system's image picker (one image, or several when more than one may be picked).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Matisse {
    private final Activity activity;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The picked images of a result. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public Matisse choose(Set<MimeType> types) {
        return this;
    }

    public Matisse theme(int theme) {
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    /**
     * Ignored, because the system picker enforces no least number of images.
     */
    public Matisse minSelectable(int count) {
        return this;
    }

    /**
     * The count only decides whether several images may be picked, because the system picker sets
     * no upper limit, so more than count images can come back, unlike Matisse.
     */
    public Matisse maxSelectable(int count) {
        maxSelectable = count;
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    public Matisse showPreview(boolean show) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
