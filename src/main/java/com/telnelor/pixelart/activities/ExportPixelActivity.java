/*
 * Opens a pixel work named by the "pixel_id" extra and hands it to one of four panel controllers
 * chosen by "pixel_type": 1, 2, 3, or any other value. onCreate must create the controller and
 * find the preview view before calling loadPixel, because both of loadPixel's paths use them.
 * Types 2 and 3 pass the string to the controller's loadFromJson. Other types read the pixel data
 * file and, once it loads, add a GridCanvasView layer to the preview.
 */
package com.telnelor.pixelart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnelor.pcanvas.ElroTraView;

import app.pixel.PixelDataEditor;
import app.pixelart.panels.CreateWorkPanel;
import app.pixelart.panels.ExportPixelPresenter;
import app.pixelart.panels.PermissionExportController;
import app.pixelart.panels.PixelDetailPanel;
import app.pixelart.panels.TagEditPanel;
import app.tilecache.PixelManager;
import app.util.ViewUtils;

import elrotra.tools.GridCanvasView;
import com.telnelor.pixelart.R;

public class ExportPixelActivity extends AdBaseActivity {

    public ElroTraView elroTra;
    public GridCanvasView pixelModel;
    public PixelDataEditor loader;
    public ExportPixelPresenter editorController;

    /**
     * Becomes true only after the data file's callback reports a loaded header. It is never set on
     * the JSON path.
     */
    public boolean loaded = false;
    public int pixelType = 0;

    /**
     * Plain start uses type 0, which picks PermissionExportController. startEdit uses type 1.
     */
    public static void start(Context context, String name) {
        startWithType(context, name, 0);
    }

    public static void startWithType(Context context, String name, int type) {
        Intent intent = new Intent(context, ExportPixelActivity.class);
        intent.putExtra("pixel_id", name);
        intent.putExtra("pixel_type", type);
        context.startActivity(intent);
    }

    public static void startEdit(Context context, String name) {
        startWithType(context, name, 1);
    }

    /**
     * An empty or missing "pixel_id" closes the screen before any loading.
     */
    public void loadPixel() {
        String path = getIntent().getStringExtra("pixel_id");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        if (pixelType == 2 || pixelType == 3) {
            editorController.loadFromJson(path);
        } else {
            loader = new PixelDataEditor(PixelManager.getPixelDataFile(path));
            // A null header or one not marked loaded shows an error toast and closes the screen.
            // Otherwise the grid is built from the header's height and width, in that order, and
            // the controller applies the template before the layer is added.
            loader.loadWithCallback(header -> {
                if (header == null || !header.loaded) {
                    showToast(R.string.pixel_open_failed);
                    finish();
                } else {
                    loaded = true;
                    pixelModel = new GridCanvasView(header.height, header.width, loader);
                    editorController.applyTemplate(loader);
                    elroTra.addLayer(pixelModel);
                    // The title is set again here because onCreate's call runs before this
                    // asynchronous load finishes.
                    editorController.setTitleFromPrefix();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editorController.onResumed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pixelType = getIntent().getIntExtra("pixel_type", 0);
        setContentView(R.layout.activity_export_pixel);
        if (pixelType == 1) {
            editorController = new CreateWorkPanel(this);
        } else if (pixelType == 2) {
            editorController = new PixelDetailPanel(this);
        } else if (pixelType == 3) {
            editorController = new TagEditPanel(this);
        } else {
            editorController = new PermissionExportController(this);
        }
        ViewUtils.setVisibility(findViewById(R.id.btn_close), View.GONE);
        elroTra = findViewById(R.id.pixel_preview);
        loadPixel();
        editorController.setTitleFromPrefix();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editorController != null) {
            editorController.onPaused();
        }
    }
}
