/*
 * Drives an export screen for a pixel artwork. onInit, called from the BaseController constructor,
 * binds the host activity's width input, four preset buttons, height label, color palette layer
 * and export button. loadFromJson parses an artwork and loads its bitmap; when the bitmap arrives,
 * host.loaded becomes true, and several handlers here check that flag before acting. Width is the
 * only value typed or picked: updateSizeDisplay derives height from the canvas aspect ratio, and
 * clampSizeAndNotify caps the longer side at 1024. The export button leads through startExport,
 * which a subclass supplies, to checkPermissionAndExport, saveBitmapToFile and renderBitmap, which
 * write a PNG into the export directory.
 */
package app.pixelart.panels;

import app.layer.ShapeLayer;
import app.layers.SwatchLayer;
import app.pixel.PixelDataEditor;
import app.pixel.PixelHeader;
import app.rennotix.BitmapPreviewItem;
import app.storage.StorageUtils;
import app.tilecache.PixelBitmap;
import app.tilecache.PixelManager;
import app.util.CommonUtils;
import app.util.FileUtils;
import app.util.PermissionUtils;
import app.util.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.telnelor.pcanvas.ElroTraView;
import com.telnelor.pixelart.activities.ExportPixelActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;
import com.gallaza.MMultiDexApp;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import com.telnelor.pixelart.R;

public class ExportPixelPresenter
        extends BaseController<ExportPixelActivity> {
    /**
     * Chosen export width in pixels. Java runs this initializer after the BaseController
     * constructor, and so after onInit, so the field holds 720 once construction ends.
     */
    public int width = 720;
    /**
     * Never typed directly: updateSizeDisplay sets it to width times the canvas height over the
     * canvas width, and clamping may lower it.
     */
    public int height;
    public ElroTraView editorView;
    public int exportAction;
    /**
     * Preview layer built in setupBrush; its fillColor is the color renderBitmap passes into
     * PixelManager.
     */
    public ShapeLayer brush;
    public SwatchLayer colorPalette;
    public TextView sizeText;
    public TextView pathText;
    public String sizeFormat;
    public String titleFormat;
    /**
     * True while afterTextChanged is handling an edit, so a change to the input made during that
     * handling returns at once instead of re-entering.
     */
    public boolean textUpdating;
    public TextView exportButton;
    public EditText sizeInput;
    public TextView heightText;
    public View controlPanel;

    /**
     * super(activity) runs onInit before this body, so textUpdating is reset to false after onInit
     * has registered the watcher.
     */
    public ExportPixelPresenter(ExportPixelActivity activity) {
        super(activity);
        this.exportAction = 0;
        this.textUpdating = false;
    }

    /**
     * editorView size callback; forwards to onCanvasMeasured, which does nothing here unless a
     * subclass overrides it.
     */
    private void onEditorSizeChanged(int viewWidth, int viewHeight) {
        this.onCanvasMeasured(viewWidth, viewHeight);
    }

    /**
     * Palette selection callback. Before the artwork has loaded it only logs; after that the
     * picked color becomes the brush fill color.
     */
    private void onColorPicked(int color) {
        Log.d("ExportPixelData", "Color Picker:0x" + Integer.toHexString(color));
        if (!this.host.loaded) {
            return;
        }
        this.brush.setFillColor(color);
    }

    private void onExportClick(View v) {
        if (!this.host.loaded) {
            return;
        }
        this.startExport();
    }

    /**
     * Size callback of host.elroTra, set in setupBrush: the brush layer takes the view's new size,
     * lays itself out and redraws.
     */
    private void onPreviewSizeChanged(int viewWidth, int viewHeight) {
        this.brush.setSize(viewWidth, viewHeight);
        this.brush.layout();
        this.brush.invalidateView();
    }

    /**
     * Static accessors used by the anonymous TextWatcher in onInit; the setter returns the value
     * it stored.
     */
    public static boolean getTextUpdating(ExportPixelPresenter presenter) {
        return presenter.textUpdating;
    }

    public static boolean setTextUpdating(ExportPixelPresenter presenter, boolean value) {
        presenter.textUpdating = value;
        return value;
    }

    /**
     * Runs later on the main handler, posted by scheduleClampIfNeeded, and clamps with the
     * max-size toast.
     */
    private void runResizeCheck() {
        this.clampSize();
    }

    /**
     * Callback of HomeDiscoverFragment.loadBitmap. A null image closes the activity. Otherwise
     * onDocumentLoaded runs while host.loaded is still false, then loaded is set, which unblocks
     * the gated handlers, and the image is added to host.elroTra as a preview layer.
     */
    private void onImageLoaded(PixelBitmap image) {
        if (image == null) {
            this.finishActivity();
            return;
        }
        this.onDocumentLoaded(image);
        this.host.loaded = true;
        this.host.elroTra.addLayer(new BitmapPreviewItem(image));
    }

    /**
     * Parses jsonStr into a PixelArtwork; on JSONException the activity finishes and no bitmap is
     * requested. On success onDataParsed runs first, then the bitmap keyed by artwork.md5 is
     * loaded and delivered to onImageLoaded.
     */
    public void loadFromJson(String jsonStr) {
        HomeDiscoverFragment.PixelArtwork artwork;
        try {
            JSONObject json = new JSONObject(jsonStr);
            artwork = new HomeDiscoverFragment.PixelArtwork();
            artwork.initFrom(json);
        } catch (JSONException e) {
            e.printStackTrace();
            this.finishActivity();
            return;
        }
        this.onDataParsed(artwork);
        HomeDiscoverFragment.loadBitmap(artwork.md5, image -> this.onImageLoaded(image));
    }

    /**
     * Empty hook, like onDataParsed, onDocumentLoaded, onResumed and onPaused, for subclasses to
     * override.
     */
    public void onCanvasMeasured(int viewWidth, int viewHeight) {
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views also give up their layout space.
     */
    public void setControlsVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        ViewUtils.setVisibility(this.pathText, vis);
        ViewUtils.setVisibility(this.controlPanel, vis);
    }

    /**
     * Off the main thread it re-posts itself to the main handler and returns, so the no-permission
     * toast is always shown from the main thread.
     */
    public void showMessage() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MMultiDexApp.getMainHandler().post(this::showMessage);
            return;
        }
        this.host.showToast(R.string.export_no_permission);
    }

    public void onDataParsed(HomeDiscoverFragment.PixelArtwork artwork) {
    }

    /**
     * Calls selectIndex on the palette with white, black, transparent and then fillColor, builds
     * the brush layer with 12dp checker cells and that fill color, adds it to host.elroTra, hooks
     * onPreviewSizeChanged and refreshes the size labels.
     */
    public void setupBrush(int fillColor) {
        this.editorView.requestLayout();
        this.colorPalette.selectIndex(Color.WHITE);
        this.colorPalette.selectIndex(Color.BLACK);
        this.colorPalette.selectIndex(Color.TRANSPARENT);
        this.colorPalette.selectIndex(fillColor);
        this.brush = new ShapeLayer();
        this.brush.drawer = new ShapeLayer.CheckerPattern().setCellSize(ViewUtils.dpToPxInt(12.0f));
        this.brush.setFillColor(fillColor);
        this.host.elroTra.addLayer(this.brush);
        this.host.elroTra.setSizeListener((viewWidth, viewHeight) -> this.onPreviewSizeChanged(viewWidth, viewHeight));
        this.refreshDisplay();
    }

    /**
     * Seeds the brush with the data's last history color.
     */
    public void applyTemplate(PixelDataEditor data) {
        this.setupBrush(data.getLastHistoryColor());
    }

    public void onDocumentLoaded(PixelBitmap image) {
    }

    public void clampSize() {
        this.clampSizeAndNotify(true);
    }

    /**
     * Nothing happens when both sides are at most 1024. Worked example: 2000x1500 takes the first
     * branch, so height = 1500*1024/2000 = 768 and width = 1024; a square 1500x1500 takes the else
     * branch and becomes 1024x1024. Integer division truncates, and any exception is only printed.
     */
    public void clampSizeAndNotify(boolean showHint) {
        try {
            int maxSize = 1024;
            if (this.width <= maxSize && this.height <= maxSize) {
                return;
            }
            // Scale the longer side down to 1024, keeping the aspect ratio
            if (this.width > this.height) {
                int newHeight = this.height * 1024 / this.width;
                this.width = 1024;
                this.height = newHeight;
            } else {
                int newWidth = this.width * 1024 / this.height;
                this.height = 1024;
                this.width = newWidth;
            }
            if (this.width > 1024) {
                this.width = 1024;
            }
            if (this.height > 1024) {
                this.height = 1024;
            }
            // The preset buttons pass false; runResizeCheck and renderBitmap pass true through
            // clampSize.
            if (showHint) {
                String hintFormat = this.host.getString(R.string.export_max_size);
                this.host.showToastText(String.format(hintFormat, String.valueOf(1024)));
            }
            // Once loaded, refreshDisplay recomputes height from the new width and the canvas
            // ratio, so the displayed height follows the canvas rather than the truncated value
            // above.
            this.refreshDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshDisplay() {
        this.updateSizeDisplay(false);
    }

    /**
     * Returns before the artwork has loaded. A negative width is negated, then height = width *
     * canvas.height / canvas.width, at least 1. For example, width 720 on a 64x48 canvas gives
     * 540, and width 50 on a 100x1 canvas gives 0, which is raised to 1. With inputChanged true
     * (from the watcher) the input is left as typed; otherwise the width is written back, the
     * cursor moves to its end and the keyboard is hidden.
     */
    public void updateSizeDisplay(boolean inputChanged) {
        if (!this.host.loaded) {
            return;
        }
        if (this.width < 0) {
            this.width = -this.width;
        }
        PixelHeader canvas = this.getCanvasInfo();
        this.height = this.width * canvas.height / canvas.width;
        if (this.height < 1) {
            this.height = 1;
        }
        String pixelSize = String.format(this.sizeFormat, String.valueOf(this.width), String.valueOf(this.height));
        this.sizeText.setText(pixelSize);
        if (!inputChanged) {
            pixelSize = String.valueOf(this.width);
            this.sizeInput.setText(pixelSize);
            this.sizeInput.setSelection(pixelSize.length());
            this.hideKeyboard();
        }
        this.heightText.setText(String.valueOf(this.height));
    }

    /**
     * Called from the BaseController constructor, before this class's field initializers and
     * constructor body run; the view fields set here have no initializers, so they keep these
     * values.
     */
    @Override
    public void onInit() {
        super.onInit();
        this.sizeText = this.findView(R.id.label_export_png_size);
        this.editorView = this.findView(R.id.pixel_bg_color_preview);
        this.pathText = this.findView(R.id.label_remarks);
        this.controlPanel = this.findView(R.id.label_export_size_panel);
        this.sizeInput = this.findView(R.id.edit_size_width);
        // Only afterTextChanged acts: it parses the typed width, derives height without rewriting
        // the input, then may post a clamp.
        this.sizeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ExportPixelPresenter.getTextUpdating(ExportPixelPresenter.this)) {
                    return;
                }
                ExportPixelPresenter.setTextUpdating(ExportPixelPresenter.this, true);
                // Width comes straight from the typed text via CommonUtils.parseInt;
                // updateSizeDisplay(true) leaves the input untouched, so the caret stays where the
                // user typed.
                ExportPixelPresenter.this.width = CommonUtils.parseInt(ExportPixelPresenter.this.sizeInput.getText().toString());
                ExportPixelPresenter.this.updateSizeDisplay(true);
                ExportPixelPresenter.this.scheduleClampIfNeeded();
                ExportPixelPresenter.setTextUpdating(ExportPixelPresenter.this, false);
            }
        });
        this.heightText = this.findView(R.id.edit_size_height);
        View optionsRoot = this.findView(R.id.edit_size_panel);
        // Each preset button shows the size given here, while onSizeOptionClick maps the same ids
        // to the same widths, so both lists must change together.
        this.bindSizeButton(optionsRoot, R.id.edit_size_16, 256);
        this.bindSizeButton(optionsRoot, R.id.edit_size_32, 512);
        this.bindSizeButton(optionsRoot, R.id.edit_size_64, 720);
        this.bindSizeButton(optionsRoot, R.id.edit_size_128, 1024);
        this.editorView.setSizeListener((viewWidth, viewHeight) -> this.onEditorSizeChanged(viewWidth, viewHeight));
        this.sizeFormat = this.host.getString(R.string.export_size_format);
        this.titleFormat = this.host.getString(R.string.export_dir_format);
        this.pathText.setText(String.format(this.titleFormat, StorageUtils.getExportDir().getAbsolutePath()));
        // Palette strip 12dp high with 6dp checker items, drawn inside editorView; a picked color
        // reaches onColorPicked.
        this.colorPalette = new SwatchLayer();
        this.colorPalette.showBorder = false;
        this.colorPalette.defaultHeight = ViewUtils.dpToPx(12.0f);
        this.colorPalette.firstMovable = 0;
        this.colorPalette.defaultIndex = -6250336;
        this.colorPalette.itemStyle = new ShapeLayer.CheckerPattern().setCellSize(ViewUtils.dpToPxInt(6.0f));
        this.editorView.addLayer(this.colorPalette);
        this.colorPalette.setSelectionCallback(color -> this.onColorPicked(color));
        // Clicks go through onExportClick, which waits for the artwork before calling startExport.
        this.exportButton = this.findView(R.id.btn_export);
        this.findView(R.id.btn_export).setOnClickListener(v -> this.onExportClick(v));
    }

    /**
     * Returns unless the artwork is loaded, a loader exists and a side exceeds 1024. The clamp is
     * posted rather than run inline, so it runs after the watcher has cleared textUpdating. Its
     * refreshDisplay then rewrites the input, the watcher fires once more, re-parses the capped
     * width and finds nothing left to clamp.
     */
    public void scheduleClampIfNeeded() {
        if (!this.host.loaded) {
            return;
        }
        if (this.host.loader == null) {
            return;
        }
        if (this.width <= 1024 && this.height <= 1024) {
            return;
        }
        MMultiDexApp.getMainHandler().post(() -> this.runResizeCheck());
    }

    /**
     * Clears focus before hiding the soft keyboard tied to the input's window.
     */
    public void hideKeyboard() {
        this.sizeInput.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this.host.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.sizeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * PermissionExportController overrides this to run checkPermissionAndExport.
     */
    public void startExport() {
        throw null;
    }

    /**
     * Unknown ids leave width unchanged but still refresh and clamp, without the toast.
     */
    public void onSizeOptionClick(View v) {
        switch (v.getId()) {
            case R.id.edit_size_128: {
                this.width = 1024;
                break;
            }
            case R.id.edit_size_16: {
                this.width = 256;
                break;
            }
            case R.id.edit_size_32: {
                this.width = 512;
                break;
            }
            case R.id.edit_size_64: {
                this.width = 720;
                break;
            }
        }
        // The height follows the new width before the cap is checked.
        this.refreshDisplay();
        // Preset widths are at most 1024, but a tall canvas can push height over: on a 32x64
        // canvas, 720 gives height 1440; clamping sets width = 720*1024/1440 = 512 and height
        // 1024, and refreshDisplay confirms 512*64/32 = 1024.
        this.clampSizeAndNotify(false);
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    /**
     * Clamps with the toast, then hands PixelManager the canvas height and width from the loader
     * header, the brush fill color, the clamped export size and the loader itself; host.loader and
     * brush must already be set.
     */
    public Bitmap renderBitmap() {
        short imageWidth = this.host.loader.header.width;
        short imageHeight = this.host.loader.header.height;
        this.clampSize();
        return PixelManager.renderBitmapWithOffset(imageHeight, imageWidth, this.brush.fillColor, this.width, this.height, this.host.loader);
    }

    /**
     * Saves only when hasPermission is true, isPermanentlyDenied is false and canWriteStorage is
     * true; each other case shows the no-permission toast instead.
     */
    public void checkPermissionAndExport() {
        if (PermissionUtils.hasPermission(this.host)) {
            if (PermissionUtils.isPermanentlyDenied(this.host)) {
                this.showMessage();
                return;
            }
            if (!StorageUtils.canWriteStorage()) {
                this.showMessage();
                return;
            }
            this.saveBitmapToFile();
        } else {
            this.showMessage();
            Log.d("ExportPixelData", "btn_export: \u6682\u65e0\u6743\u9650");
        }
    }

    /**
     * File names are the prefix plus a yyyyMMdd_HHmmss timestamp and .png; on a clash, _1, _2 and
     * so on are tried until a free name is found.
     */
    public void saveBitmapToFile() {
        String timestamp = CommonUtils.formatNow("yyyyMMdd_HHmmss");
        String prefix = this.getFilePrefix();
        if (!TextUtils.isEmpty(prefix)) {
            timestamp = prefix + timestamp;
        }
        File file = StorageUtils.getExportFile(timestamp + ".png");
        int i = 1;
        while (file.exists()) {
            file = StorageUtils.getExportFile(timestamp + "_" + i + ".png");
            ++i;
        }
        String filePath = file.getAbsolutePath();
        // The stream is opened before rendering, so a failed or null render can leave an empty
        // file. Both Exception and Error, such as OutOfMemoryError, are printed, and the stream is
        // closed in finally.
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(filePath);
                Bitmap bitmap = this.renderBitmap();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        } finally {
            FileUtils.closeQuietly(fos);
        }
        // Success means the file exists and is non-empty; a zero-length file is deleted, so a null
        // bitmap ends with the failure toast.
        boolean saved;
        if (file.exists()) {
            if (file.length() != 0L) {
                saved = true;
            } else {
                file.delete();
                saved = false;
            }
        } else {
            saved = false;
        }
        if (saved) {
            String successMsg = String.format(this.host.getString(R.string.export_saved_format), filePath);
            this.host.showToastText(successMsg, true);
        } else {
            this.host.showToast(R.string.export_failed, true);
        }
    }

    /**
     * The return type is inferred from the assignment target; a view of another type fails with
     * ClassCastException at the caller.
     */
    public <T extends View> T findView(@IdRes int id) {
        return this.host.findViewById(id);
    }

    public void finishActivity() {
        this.host.finish();
    }

    /**
     * Supplies the canvas size for the height ratio; host.loader must be set.
     */
    public PixelHeader getCanvasInfo() {
        return this.host.loader.header;
    }

    /**
     * Falls back to the untitled string when loader or header is missing; saveBitmapToFile skips
     * an empty prefix.
     */
    public String getFilePrefix() {
        if (this.host.loader != null && this.host.loader.header != null) {
            return this.host.loader.header.getDisplayName();
        }
        return this.host.getString(R.string.pixel_untitled);
    }

    public void setTitleFromPrefix() {
        this.host.setActionBarTitleText(this.getFilePrefix());
    }

    /**
     * size only labels the button; the width applied on click comes from onSizeOptionClick's id
     * switch.
     */
    public void bindSizeButton(View root, int hostId, final int size) {
        TextView button = root.findViewById(hostId);
        button.setOnClickListener(this::onSizeOptionClick);
        button.setText(String.valueOf(size));
    }
}
