/*
 * Opens the gallery document named by the path extra and shows its thumbnail beneath an export
 * panel drawn by the render engine. exportImage scales the thumbnail so its longer side equals the
 * chosen size, writes it to the share file as PNG or JPEG, and hands a FileProvider URI with read
 * permission to the system chooser.
 */
package com.gallaza.gallery.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.gallaza.service.activities.MBaseActivity;
import com.telnelor.engine.render.RenderEngineView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.gallery.GalleryFiles;
import app.imageexport.ExportPanel;
import pixel.file.MediaInfo;

/**
 * Shows a gallery document and exports it as an image to share: the longer side at the size and
 * in the format (PNG or JPEG) chosen on the export panel.
 */
public class MImageShareActivity extends MBaseActivity {
    public MediaInfo mediaInfo;
    public ExportPanel exportPanel;

    public static void launch(MBaseActivity activity, String path, int magic) {
        activity.startActivity(new Intent(activity, MImageShareActivity.class)
                .putExtra("path", path).putExtra("magic", magic));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the file cannot be opened, the activity closes before building any view, so the later
        // code can rely on mediaInfo.
        mediaInfo = MediaInfo.open(new File(getIntent().getStringExtra("path")));
        if (mediaInfo == null) {
            finish();
            return;
        }
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(mediaInfo.createThumbnail(0));
        // The export panel, drawn by the render engine over the preview, picks size and format.
        FrameLayout root = new FrameLayout(this);
        root.addView(preview);
        RenderEngineView panelView = new RenderEngineView(this, null);
        // Added second, so the panel view draws above the preview in the FrameLayout.
        root.addView(panelView);
        setContentView(root);
        exportPanel = new ExportPanel(this, panelView);
        exportPanel.updateSizes(mediaInfo);
        exportPanel.show();
    }

    public void exportImage(int size, boolean png) {
        // Each side is multiplied before the integer division by the longer side, which keeps the
        // aspect: a 1200 by 800 document at size 600 gives 1200 * 600 / 1200 = 600 by 800 * 600 /
        // 1200 = 400.
        int max = Math.max(mediaInfo.getWidth(), mediaInfo.getHeight());
        Bitmap image = Bitmap.createScaledBitmap(mediaInfo.createThumbnail(0),
                mediaInfo.getWidth() * size / max, mediaInfo.getHeight() * size / max, false);
        File file = GalleryFiles.getShareFile(png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value, and JPEG is written at 90; if writing fails, nothing
            // is shared.
            image.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, GalleryFiles.getFileProviderAuthority(this), file);
        Intent send = new Intent(Intent.ACTION_SEND).setType(png ? "image/png" : "image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, null));
    }
}
