/*
 * Hosts the pixel art editor. onCreate wires the editor view and buttons, then reads the
 * "pixel_file_path" extra. With a path, it loads that file and continues through onDocumentLoaded
 * into startEditing; without one, it shows the canvas creator dialog. startEditing calls
 * createDocument to build or adopt a PixelDataEditor and sync canvasParams with its header, checks
 * the size, and creates the PixelDataStore and layers. registerCallback ties document state
 * changes to scheduleRefresh, which reloads items asynchronously and then marks the PanCanvasLayer
 * dirty, with destroyed checks along the way. Dialogs and panels are created lazily and cached in
 * fields.
 */
package com.telnelor.pixelart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.telnelor.pcanvas.ElroTraView;
import com.telnelor.pixelart2.edit.ArtPublishActivity;
import com.gallaza.MMultiDexApp;

import app.pixel.PixelDataEditor;
import app.pixel.PixelHeader;

import app.rennotix.PanCanvasLayer;

import app.pixelart.dialog.CanvasCreatorDialog;
import app.pixelart.dialog.CanvasPreset;
import app.pixelart.dialog.ColorDefaults;
import app.pixelart.dialog.ContentPanel;
import app.pixelart.dialog.PixelColorPickerDialog;
import app.pixelart.dialog.TextInputPanel;

import elrotra.tools.SizeAdjustPanel;

import app.tilecache.PackedBitmapCache;
import app.tilecache.PixelDataStore;
import app.tilecache.PixelManager;

import app.util.ToastUtils;
import app.util.ViewUtils;

import exportlist.ExportListAdapter;
import collection.ArrayUtils;
import dialog.DialogUtils;

import java.io.File;
import com.telnelor.pixelart.R;

public class PixelEditActivity extends AdBaseActivity {
    public ViewGroup bottomContainer;
    public PixelColorPickerDialog colorPickerDialog;
    public ElroTraView editorView;
    public CanvasCreatorDialog canvasCreatorDialog;
    public TextInputPanel textInputPanel;
    public ContentPanel panelController;
    /**
     * Set only in startEditing, once the size check passes; null before that.
     */
    public PixelDataStore renderer;
    /**
     * Set by parseIntentPath when a path is given, or by createDocument for a new canvas. Null in
     * onCreate means no file was named.
     */
    public PixelDataEditor document;
    public SizeAdjustPanel sizeAdjustPanel;
    /**
     * Holds name, size and background colour. createDocument copies these either from the header
     * or into a new one.
     */
    public CanvasPreset canvasParams = new CanvasPreset();

    public PixelEditActivity() {
    }

    private void onDocumentLoaded(PixelHeader header) {
        // A null header, or one not marked loaded, shows the failure toast and closes the editor.
        if (header != null && header.loaded) {
            this.startEditing();
        } else {
            this.showToast(R.string.pixel_open_failed);
            this.finish();
        }
    }

    private void refreshCanvas() {
        // This is the completion of loadItemsAsync, so the check drops refreshes that arrive after
        // the activity is destroyed.
        if (destroyed) {
            return;
        }
        this.refreshLayer();
    }

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PixelEditActivity.class);
        intent.putExtra("pixel_file_path", path);
        context.startActivity(intent);
    }

    /**
     * Lets the anonymous confirm listener read the current document at confirm time rather than
     * capturing it earlier.
     */
    public static PixelDataEditor getDocument(PixelEditActivity activity) {
        return activity.document;
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onMenuClick(View view) {
        this.showExportDialog();
    }

    private void showMenu() {
        this.getMenuController().show();
    }

    public void parseIntentPath() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }

        String path = intent.getStringExtra("pixel_file_path");
        Log.d("PixelEditActivity", "parseCanvasData path:" + path);
        // An empty or missing path leaves document null, which onCreate treats as a new canvas.
        if (!TextUtils.isEmpty(path)) {
            if (destroyed) {
                return;
            }

            this.document = new PixelDataEditor(new File(path));
            // registerCallback dereferences document, so it is called only after the editor is
            // built.
            this.registerCallback();
        }

    }

    public <T> void putEditorComponent(Class<T> type, T component) {
        // editorView acts as a lookup keyed by class. findEditorComponent reads from the same
        // lookup, as refreshLayer does for PanCanvasLayer.
        this.editorView.putService(type, component);
    }

    public void showOverlay() {
        View view = this.findViewById(R.id.btn_close);
        view.setVisibility(View.VISIBLE);
    }

    public void showExportDialog() {
        // 48 dp side margins and 12 dp vertical padding, converted to px.
        int horizontalMargin = ViewUtils.dpToPxInt(48.0F);
        int verticalPadding = ViewUtils.dpToPxInt(12.0F);
        // Entries come from the pixel_editor_menu array. A click dismisses the dialog first, then
        // passes the position to onMenuItemSelected.
        DialogPlus dialog = DialogPlus.newDialog(this).setAdapter(
                new ExportListAdapter(
                        this,
                        ArrayUtils.fromArray(this.getResources().getStringArray(R.array.pixel_editor_menu))))
                .setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus plus, Object item, View view, int position) {
                plus.dismiss();
                PixelEditActivity.this.onMenuItemSelected(position);
            }
        }) .setExpanded(false)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setMargin(horizontalMargin, 0, horizontalMargin, 0)
                .setPadding(0, verticalPadding, 0, verticalPadding)
                .create();

        dialog.show();
    }

    public void refreshLayer() {
        PanCanvasLayer layer = this.findEditorComponent(PanCanvasLayer.class);
        // If no PanCanvasLayer has been registered yet, there is nothing to redraw.
        if (layer == null) {
            return;
        }
        layer.markDirty();
    }

    public void scheduleRefresh() {
        if (destroyed) {
            return;
        }
        // document is non-null here because the callback calling this is only registered on an
        // existing document.
        this.document.loadItemsAsync(() -> refreshCanvas());
    }

    @Override
    public boolean onDialogResult(@NonNull String dialogTag, int resultCode, @NonNull Bundle bundle) {
        Log.d("PixelEditActivity", "onResult-dialogTag:" + dialogTag + ":::" + resultCode + ":::" + bundle);
        return super.onDialogResult(dialogTag, resultCode, bundle);
    }

    public void clearContainer() {
        this.getContainer().removeAllViews();
        ViewUtils.setVisibility(this.bottomContainer, View.GONE);
    }

    public void onMenuItemSelected(int position) {
        // Position 0 exports, 1 asks to delete and 2 publishes. Export and publish need a document
        // with a header, and any other position does nothing.
        if (position != 0) {
            if (position != 1) {
                if (position == 2 && this.document != null && this.document.header != null) {
                    ArtPublishActivity.startPublish(this, this.document.header.fileName);
                }
            } else {
                DialogUtils.showConfirm(this, this.getString(R.string.pixel_delete_title), this.getString(R.string.pixel_delete_message), new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm(String text, boolean confirmed) {
                        if (!confirmed) {
                            return;
                        }

                        if (getDocument(PixelEditActivity.this) == null) {
                            return;
                        }

                        // Deletion is started and the activity finishes without waiting for it.
                        PixelManager.deleteAsync(getDocument(PixelEditActivity.this).header);
                        PixelEditActivity.this.finish();
                    }
                });
            }
        } else if (this.document != null && this.document.header != null) {
            ExportPixelActivity.start(this, this.document.header.fileName);
        }

    }

    public void createDocument() {
        if (destroyed) {
            return;
        }
        // For an existing document the header wins and overwrites canvasParams. Otherwise a new
        // header is built from canvasParams, with width and height cast to short.
        if (this.document != null) {
            PixelHeader header = document.header;
            this.canvasParams.setName(header.name);
            this.canvasParams.setSize(header.height, header.width);
        } else {
            PixelHeader header = new PixelHeader();
            header.name = this.canvasParams.name;
            header.width = (short)this.canvasParams.width;
            header.height = (short)this.canvasParams.height;
            header.createdTime = System.currentTimeMillis();
            header.ensureFileName();
            this.document = new PixelDataEditor(header);
            // The background colour picked in the canvas dialog is the work's last history colour.
            new PixelDataStore(this.document).addNormalColor(this.canvasParams.bgColor);
            // A new document gets its state callback here; an opened one got it in
            // parseIntentPath.
            this.registerCallback();
        }

    }

    public void startEditing() {
        // Runs first so that canvasParams reflect the header before the size check.
        this.createDocument();
        this.clearContainer();
        this.getCanvasParams().log();
        // A zero or negative width or height logs both values, shows a toast and closes the
        // editor.
        if (this.canvasParams.height > 0 && this.canvasParams.width > 0) {
            this.renderer = new PixelDataStore(this.document);
            this.editorView.setVisibility(View.VISIBLE);
            this.panelController.initLayers();
        } else {
            Log.e("PixelEditActivity", "mCanvasRows:" + this.canvasParams.height + ", mCanvasCols:" + this.canvasParams.width);
            ToastUtils.show(this, R.string.pixel_size_invalid);
            this.finish();
        }

    }

    public CanvasCreatorDialog getMenuController() {
        // Created on the first call and reused afterwards; the other lazy getters below follow the
        // same pattern.
        if (this.canvasCreatorDialog == null) {
            this.canvasCreatorDialog = new CanvasCreatorDialog(this);
        }

        return this.canvasCreatorDialog;
    }

    public CanvasPreset getCanvasParams() {
        return this.canvasParams;
    }

    public <T> T findEditorComponent(Class<T> type) {
        return this.editorView.getService(type);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ColorDefaults.DEFAULT_COLOR is a static field, set here before the layout and panels are
        // created.
        ColorDefaults.DEFAULT_COLOR = this.getResources().getColor(R.color.pixel_default_color);
        this.setContentView(R.layout.activity_pixel_edit);
        this.editorView = this.findViewById(R.id.pixel_editor);
        this.panelController = new ContentPanel(this);
        View button = this.findViewById(R.id.btn_close);
        button.setOnClickListener(this::onBackClick);
        button = this.findViewById(R.id.btn_more);
        button.setOnClickListener(this::onMenuClick);
        this.parseIntentPath();
        if (this.document == null) {
            // onCreate runs on the UI thread, so runOnUiThread executes this at once rather than
            // queueing it.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMenu();
                }
            });
        } else {
            // Editing starts only from the load callback, after the header is available.
            this.document.loadWithCallback(header -> onDocumentLoaded(header));
        }

        this.setupAd();
    }

    @Override
    public void onDestroy() {
        if (document != null) {
            // The document close is started before super.onDestroy runs.
            document.closeAsync();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public ViewGroup getContainer() {
        if (this.bottomContainer == null) {
            // Looked up once and cached, which lets clearContainer hide the same view it empties.
            this.bottomContainer = this.findViewById(R.id.fore_content);
        }

        return this.bottomContainer;
    }

    public PixelColorPickerDialog getColorPickerDialog() {
        if (this.colorPickerDialog == null) {
            this.colorPickerDialog = new PixelColorPickerDialog(this);
        }

        return this.colorPickerDialog;
    }

    public PixelDataStore getRenderer() {
        return this.renderer;
    }

    public ElroTraView getEditorView() {
        return this.editorView;
    }

    public TextInputPanel getTextInputPanel() {
        if (this.textInputPanel == null) {
            this.textInputPanel = new TextInputPanel(this);
        }

        return this.textInputPanel;
    }

    public SizeAdjustPanel getSizeAdjustPanel() {
        if (this.sizeAdjustPanel == null) {
            this.sizeAdjustPanel = new SizeAdjustPanel(this);
        }

        return this.sizeAdjustPanel;
    }

    public void hideOverlay() {
        View view = this.findViewById(R.id.btn_close);
        view.setVisibility(View.GONE);
    }

    public final void registerCallback() {
        this.document.setIndexCallback(new PackedBitmapCache.StateListener() {
            private void refresh() {
                PixelEditActivity.this.scheduleRefresh();
            }

            @Override
            public void onStateChanged(int state) {
                // Only state 2 triggers a refresh. The refresh is posted through MMultiDexApp's
                // handler instead of running inside the callback.
                if (state == 2) {
                    MMultiDexApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                }

            }
        });
    }
}
