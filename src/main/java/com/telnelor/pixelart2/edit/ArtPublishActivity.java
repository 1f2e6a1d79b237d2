/*
 * Screen for publishing a new pixel artwork or renaming one already published, chosen by the
 * E_TYPE extra. onCreate starts an asynchronous load: a local pixel data file for a new work, or a
 * bitmap fetched by md5 for an edit. The load callback then builds the checker grid, the colour
 * swatch strip and the art layer. submitArt checks login and title, then either uploads a rendered
 * bitmap or posts a title-only update on a background thread, and reports the outcome through
 * toasts.
 */
package com.telnelor.pixelart2.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.layer.ShapeLayer;
import app.layers.SwatchLayer;
import app.pixel.PixelDataEditor;
import app.pixel.PixelHeader;
import app.rennotix.BitmapPreviewItem;
import publish.ArtPublisher;
import app.tilecache.PixelBitmap;
import app.tilecache.PixelManager;
import app.util.AppUtils;
import app.util.ViewUtils;

import json.JsonParams;

import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.pcanvas.ElroTraView;
import com.telnelor.pixelart.activities.AdBaseActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;
import com.telnelor.pixelart2.R;
import com.telnelor.pixelart2.jsondata.PixelArtInfo;
import com.gallaza.service.activities.MBaseActivity;

import parser.JsonParser;

import report.ExitReporter;

import core.HttpClient;

import elrotra.tools.GridCanvasView;

import threadutil.ThreadUtils;

import java.io.File;

public class ArtPublishActivity extends AdBaseActivity{
    public static final String E_DATA = "e_data";
    public static final String E_TYPE = "e_type";
    public static final int TYPE_NEW = 0;
    public static final int TYPE_EDIT = 1;


    public ElroTraView editorView;

    public TextView submitButton;
    public GridCanvasView artLayer;
    public PixelDataEditor artLoader;
    public EditText titleEdit;
    public PixelArtInfo artInfo;

    public int editType;
    public String artData;
    public ShapeLayer gridOverlay;
    public ElroTraView watermarkView;


    /**
     * For a new work, E_DATA is the key that loadLocalArt hands to PixelManager.getPixelDataFile.
     */
    public static void startPublish(Context context, String data) {
        Intent intent = new Intent(context, ArtPublishActivity.class);
        intent.putExtra(E_DATA, data);
        intent.putExtra(E_TYPE, TYPE_NEW);
        context.startActivity(intent);
    }

    /**
     * Here E_DATA must be PixelArtInfo JSON; onCreate closes the screen when it fails to parse.
     */
    public static void startEdit(Context context, String data) {
        Intent intent = new Intent(context, ArtPublishActivity.class);
        intent.putExtra(E_DATA, data);
        intent.putExtra(E_TYPE, TYPE_EDIT);
        context.startActivity(intent);
    }

    /**
     * Builds the swatch strip shown in watermarkView and links its selection to the grid fill
     * colour. The four selectIndex calls run after the callback is set. setGridColor ignores any
     * selection made before setupGrid creates gridOverlay, and both load callbacks call this
     * method before setupGrid. bgColor, the art's background colour, is passed last.
     */
    public void setupWatermark(int bgColor) {
        SwatchLayer mSwatchView = new SwatchLayer();
        mSwatchView.showBorder = false;
        mSwatchView.defaultHeight = ViewUtils.dpToPx(12.0F);
        mSwatchView.firstMovable = 0;
        mSwatchView.defaultIndex = -6250336;
        mSwatchView.itemStyle = new ShapeLayer.CheckerPattern().setCellSize(ViewUtils.dpToPxInt(6.0F));
        watermarkView.addLayer(mSwatchView);
        mSwatchView.setSelectionCallback(this::setGridColor);
        mSwatchView.selectIndex(-1);
        mSwatchView.selectIndex(Color.BLACK);
        mSwatchView.selectIndex(0);
        mSwatchView.selectIndex(bgColor);
    }

    private void setGridColor(int color) {
        if (gridOverlay == null) {
            return;
        }
        gridOverlay.setFillColor(color);
    }

    /**
     * Creates the checker overlay filled with bgColor and adds it to editorView before the load
     * callback adds the art layer. The size listener keeps the overlay at the editor's size.
     */
    public void setupGrid(int bgColor) {
        gridOverlay = new ShapeLayer();
        gridOverlay.drawer = new ShapeLayer.CheckerPattern().setCellSize(ViewUtils.dpToPxInt(12.0F));
        gridOverlay.setFillColor(bgColor);
        editorView.addLayer(gridOverlay);
        editorView.setSizeListener(this::onEditorSizeChanged);
    }

    /**
     * Called with the editor's new size. It sets the overlay size, re-runs its layout and then
     * requests a redraw, so the checker cells match the new bounds before they are drawn.
     */
    private void onEditorSizeChanged(int width, int height) {
        gridOverlay.setSize(width, height);
        gridOverlay.layout();
        gridOverlay.invalidateView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lt_publish);
        // A missing E_TYPE extra gives 0, which is TYPE_NEW.
        editType=getIntent().getIntExtra(E_TYPE,0);
        titleEdit = findViewById(R.id.et_title);
        submitButton=findViewById(R.id.btn_publish);
        submitButton.setOnClickListener(this::onPublishClicked);
        editorView = findViewById(R.id.editor_canvas_frame);
        watermarkView = findViewById(R.id.editor_watermark);
        // btn_publish is the view already held in submitButton, so this listener replaces
        // onPublishClicked; both handlers end in submitArt.
        findViewById(R.id.btn_publish).setOnClickListener(this::onSaveClicked);
        setActionBarTitleRes(R.string.me_working_place_holder);
        if (editType == TYPE_NEW) { // 发布新作品
            artData = getIntent().getStringExtra(E_DATA);
            loadLocalArt();
        } else {
            String json = getIntent().getStringExtra(E_DATA);
            // A null result, for example from malformed JSON, closes the screen before any view is
            // filled.
            artInfo = JsonParser.parseObject(json, PixelArtInfo.class);
            if (artInfo == null) {
                finish();
                return;
            }
            titleEdit.setText(artInfo._title);
            submitButton.setText(R.string.app_edit);
            loadArtByMd5();
        }
    }
    /**
     * Nothing is drawn until onArtFetched runs; a null bitmap there closes the screen.
     */
    public void loadArtByMd5() {
        // 先根据md5加载Bitmap图，再根据图像初始化工具显示画面
        HomeDiscoverFragment.loadBitmap(artInfo._md5, this::onArtFetched);
    }

    /**
     * Needs artData from the intent; an empty or null key closes the screen. artLoader is assigned
     * before loading starts, and submitArt later reads its header and history colour.
     */
    public void loadLocalArt() {
        if(TextUtils.isEmpty(artData)){
            finish();
            return;
        }
        File input=PixelManager.getPixelDataFile(artData);
        artLoader = new PixelDataEditor(input);
        artLoader.loadWithCallback(this::onLocalArtLoaded);
    }




    /**
     * Edit mode: the background colour comes from the record's _bg_color. The fetched bitmap is
     * added as a preview layer after the grid, and artLayer stays null in this mode.
     */
    private void onArtFetched(final PixelBitmap bitmap) {
        if (bitmap == null) {
            showToast(R.string.app_load_pixel_art_fail);
            finish();
            return;
        }
        setupWatermark(artInfo._bg_color);
        setupGrid(artInfo._bg_color);
        editorView.addLayer(new BitmapPreviewItem(bitmap));
    }

    /**
     * New-work mode: a null header, or one whose loaded flag is false, closes the screen.
     * GridCanvasView takes the height before the width. The last colour in the editor history
     * seeds both the swatch strip and the grid fill, and submitArt also sends it as the background
     * colour.
     */
    private void onLocalArtLoaded(final PixelHeader header) {
        if (header == null || !header.loaded) {
            showToast(R.string.app_permission_failed);
            finish();
            return;
        }
        artLayer = new GridCanvasView(header.height, header.width, artLoader);
        setupWatermark(artLoader.getLastHistoryColor());
        setupGrid(artLoader.getLastHistoryColor());
        editorView.addLayer(artLayer);
    }

    private void onPublishClicked(View view) {
        submitArt();
    }
    private void onSaveClicked(View view) {
        submitArt();
    }

    /**
     * Checks run in order, and each failure shows a toast and returns: login, then a non-empty
     * title, then its length. The limit counts UTF-16 chars, so a 21-character title is rejected
     * and a 20-character one passes.
     */
    public void submitArt() {

        if (!checkLoginWithDefaultMessage()) {
            return;
        }
        final String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast(R.string.app_art_title_hint);
            return;
        }
        if (title.length() > 20) {
            showToast(R.string.app_art_title_length_err);
            return;
        }

        // Edit mode never uploads the image again.
        if (editType == TYPE_EDIT) {
            // 更新云端作品时，只能实现 作品标题 的修改
            updateArtTitle(title);
        } else {
            // publish a new art to server
            final Bitmap bitmap = PixelManager.renderBitmap(artLoader.header.height, artLoader.header.width,
                    artLoader.header.width, artLoader.header.height, artLoader);
            // renderBitmap receives height, width, width, height from the loaded header. A null
            // bitmap stops here, before the loading indicator appears.
            if (bitmap == null) {
                showToast(R.string.app_fail_to_get_bitmap);
                return;
            }
            showLoading();
            // Passes the bitmap, the background colour, the title and 0. The loading indicator is
            // hidden only in onPublishResult.
            ArtPublisher.upload(this, bitmap, artLoader.getLastHistoryColor(), title, 0, this::onPublishResult);

        }
    }
    /**
     * On success it sends event 33 and closes the screen. On failure the screen stays open with
     * the reason shown, so the user can try again. The keyboard is hidden in both cases.
     */
    private void onPublishResult(boolean success, String reason) {
        hideLoading();
        if (success) {
            showToast(getString(R.string.art_works_success));
            CLBaseActivity.sendEvent(33);
            finish();
        } else {
            showToast(reason);
        }
        AppUtils.hideKeyboard(titleEdit);
    }

    /**
     * An unchanged title shows a toast and sends no request. Otherwise _id and the new title, as
     * _data, are posted on a secondary thread, and onSuccess hides the loading indicator before it
     * checks the result.
     */
    public void updateArtTitle(final String title) {
        // only allow update art title
        if (title.equals(artInfo._title)) {
            showToast(R.string.app_art_title_same);
        } else {
            showLoading();
            // 更新作品基本信息 标题修改
            ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JsonParams>(){
                @Override
                public JsonParams doInBackground() {
                    JsonParams params = new JsonParams();
                    params.put("_id", artInfo._id);
                    params.put("_data", title);
                    return HttpClient.post(params, "https://203.0.113.1:9443/app/user/published/updateart");
                }

                @Override
                public void onSuccess(JsonParams result) {
                    super.onSuccess(result);
                    ArtPublishActivity.this.hideLoading();
                    // When handleResultError returns false, JsonParser.isSuccess chooses the
                    // toast, and success also reports event 34. The screen stays open and
                    // artInfo._title keeps its old value, so the same-title check still compares
                    // against the title the screen opened with.
                    if (!MBaseActivity.handleResultError(ArtPublishActivity.this, result)) {
                        if(JsonParser.isSuccess(result)){
                            ExitReporter.report(34);
                            ArtPublishActivity.this.showToast(R.string.app_tips_op_succ);
                        }else {
                            ArtPublishActivity.this.showToast(R.string.load_failed);
                        }
                    }
                }
            });
        }
    }

}
