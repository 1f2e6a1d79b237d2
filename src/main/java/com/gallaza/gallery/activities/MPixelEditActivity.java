/*
 * Edits one picture held by the gallery loader and offers publishing, drafts and sharing. A doodle
 * arrives through the static pendingDoodle, and a document through the type and name extras.
 * onCreate builds the loader, then the picker rows in addRows, wires the buttons, and shows a
 * blank canvas that a saved document's thumbnail or the doodle's downloaded image later replaces.
 * show swaps the loader's picture, and saveDraft stores the current picture under documentName
 * with the value chosen on the format row.
 */
package com.gallaza.gallery.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallaza.service.R;
import com.gallaza.service.activities.MBaseActivity;
import com.gallaza.service.jsondata.DoodleArtInfo;
import com.telnelor.engine.render.RenderEngineView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.doodle.DoodleArtLoader;
import app.doodle.DoodlePublisher;
import app.gallery.GalleryFiles;
import app.gallery.ScreenSizes;
import app.gallery2.GalleryLoader;
import app.imageexport.ChooserConfig;
import app.imageexport.ImageChooser;
import app.layout.LayoutBounds;
import app.picker.ColorPickerBase;
import app.picker.EditorComponent;
import app.picker.OptionPickerBase;
import app.picker.RatioPickerBase;
import app.picker.SettingsRegistrant;
import app.picker.ShadowItem;
import app.preview.PreviewService;
import app.util.CommonUtils;
import app.util.ViewUtils;
import node.Effect;
import pixel.file.DoodleEditorLauncher;
import pixel.file.MediaInfo;
import pixeldata.BitmapPixelData;
import style.ViewStyler;
import threadutil.ThreadUtils;

/**
 * Editor of gallery doodles and documents, drawn with the render engine. It opens for a new
 * doodle from a gallery item (launchDoodle) or for a saved document of a type (launchDocument):
 * the picture over the pickers' rows (background colour, ratio, file format, shadow), then
 * pick images, publish, save as a draft and share.
 */
public class MPixelEditActivity extends MBaseActivity {
    // The doodle handed to the next editor that opens.
    public static DoodleArtInfo pendingDoodle;
    /**
     * Null unless launchDoodle set one before this start.
     */
    public DoodleArtInfo doodle;
    /**
     * The type extra, 0 when absent; the loader is built for it.
     */
    public int mode;
    /**
     * Null for a new doodle until saveDraft makes a random name, which is then reused.
     */
    public String documentName;
    public RenderEngineView renderView;
    public GalleryLoader loader;
    public ColorPickerBase<GalleryLoader> colorRow;
    public RatioPickerBase<GalleryLoader> ratioRow;
    public OptionPickerBase<GalleryLoader> formatRow;
    public ShadowItem shadowRow;
    // The magic number a saved draft gets (the format row's value).
    public int format;
    /**
     * Shared by the pick button and the result callback, so the limit of 20 reaches both the
     * chooser and the loader.
     */
    public ChooserConfig chooserConfig = new ChooserConfig();

    public static void launchDoodle(MBaseActivity activity, DoodleArtInfo doodle) {
        pendingDoodle = doodle;
        activity.startActivity(new Intent(activity, MPixelEditActivity.class));
    }

    public static void launchDocument(MBaseActivity activity, int type, String name) {
        Intent intent = new Intent(activity, MPixelEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra("type", 0);
        documentName = getIntent().getStringExtra("name");
        doodle = pendingDoodle;
        // Cleared once taken, so a later start without launchDoodle does not edit the same doodle
        // again.
        pendingDoodle = null;
        setContentView(R.layout.m_activity_pixel_edit);
        renderView = findViewById(R.id.m_doodle_render_view);
        // The loader must exist before addRows, whose pickers are all built on it.
        loader = new GalleryLoader(this, renderView, mode).setup();
        addRows();
        // The post runs on the calling thread, so it is called off the main one.
        findViewById(R.id.m_doodle_publish).setOnClickListener(v -> ThreadUtils.execute(() -> DoodlePublisher.publishDoodleArt(this,
                (ratioRow.column << 16) | ratioRow.row, doodle == null ? 0 : doodle._id,
                colorRow.getSelectedColor(), loader.getBitmap())));
        findViewById(R.id.m_doodle_save).setOnClickListener(v -> saveDraft());
        chooserConfig.maxSelectable = 20;
        findViewById(R.id.m_doodle_pick).setOnClickListener(v -> ImageChooser.chooseImages(this, chooserConfig));
        // The picked images come back to the loader: one is shown, several join its image list.
        activityResultListener = (requestCode, resultCode, data) -> ImageChooser.onChooserResult(this, new ImageChooser.ChooserCallback() {
            @Override
            public void onImagesChosen(ArrayList<Bitmap> bitmaps, List<Uri> uris) {
                // A null list, or any count other than one, goes to loadImages.
                if (bitmaps != null && bitmaps.size() == 1) show(bitmaps.get(0));
                else loader.loadImages(bitmaps, uris, chooserConfig);
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onStatus(int state) {
            }
        }, requestCode, resultCode, data);
        findViewById(R.id.m_doodle_share).setOnClickListener(v -> {
            // Saving first makes documentName non-null before the header file is looked up.
            saveDraft();
            DoodleEditorLauncher.launchShareEditor(this, GalleryFiles.getHeaderFile(documentName));
        });

        // A blank square at the largest canvas size is shown first, so the loader always has a
        // picture. An opened document wins over a doodle, and the doodle image replaces the blank
        // one only if it loads.
        int size = ScreenSizes.getCanvasMaxSize();
        show(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        if (documentName != null) {
            MediaInfo document = MediaInfo.open(GalleryFiles.getHeaderFile(documentName));
            if (document != null) show(document.createThumbnail(0));
        } else if (doodle != null && !CommonUtils.isBlank(doodle._md5)) {
            // The callback skips a null bitmap, which leaves the blank canvas in place.
            DoodleArtLoader.loadDoodleArtDefaultSize(this, doodle, getResources().getDisplayMetrics().densityDpi,
                    (md5, bitmap) -> {
                        if (bitmap != null) show(bitmap);
                    });
        }
    }

    /**
     * The rows go one under the other from the top, each from the left edge; the picture fills
     * the rest of the view.
     */
    public void addRows() {
        colorRow = new ColorPickerBase<GalleryLoader>(loader) {
            @Override
            public int getInitialColor() {
                return doodle == null ? -1 : doodle._bg_color;
            }

            @Override
            public void onColorChanged(int color) {
                ViewStyler.setBgColor(getSettingsPanel().imageNode, color);
                // Invalidating the host redraws the render view so the new background shows.
                host.invalidate();
            }

            // A doodle may have no background colour (0).
            @Override
            public boolean isPickerEnabled() {
                return true;
            }
        };
        // Its column and row are read at publish time and packed as column << 16 | row, so column
        // 4 and row 3 give 262147.
        ratioRow = new RatioPickerBase<GalleryLoader>(loader) {
            @Override
            public int getOffset() {
                return 0;
            }

            @Override
            public int getPreferredSize() {
                return ViewUtils.dpToPxInt(60);
            }

            // The ratio chosen goes with the published doodle.
            @Override
            public void onSelectionChanged(boolean ratioChanged, int width, int height, int oldColumn, int oldRow) {
            }
        };
        formatRow = new OptionPickerBase<GalleryLoader>(loader) {
            @Override
            public int[] getItemValues() {
                // Values pair with the labels below by index, and the chosen one becomes the magic
                // number of saved drafts.
                return new int[]{20140701, 20150601};
            }

            @Override
            public int[] getItemLabelIds() {
                return new int[]{R.string.m_doodle_format_doodle, R.string.m_doodle_format_pixel};
            }

            @Override
            public void onItemSelected(int value, Effect node) {
                // The base handling runs before the value is recorded, and format stays 0 until a
                // selection arrives.
                super.onItemSelected(value, node);
                format = value;
            }
        };
        shadowRow = new ShadowItem(loader, R.string.m_doodle_shadow).setOffset(0, 100, 0);
        new SettingsRegistrant<>(loader).init();

        int width = getResources().getDisplayMetrics().widthPixels;
        // Each row is placed by its own span: the colour panel and the slider centre theirs, and
        // the option row takes its height from the bounds it is bound to.
        colorRow.setPosition(0, colorRow.padding);
        ratioRow.setPosition(0, width);
        formatRow.setPosition(0, width);
        shadowRow.setPosition(0, shadowRow.getIconSize());
        int top = 0;
        // Rows stack in this order: each is bound to a 48 dp band at the current top, its first
        // node is moved there, and top grows by that node's real height, so no rows overlap or
        // leave gaps. With heights 120 and 90, the third row starts at 210.
        for (EditorComponent<?> row : new EditorComponent<?>[]{colorRow, ratioRow, formatRow, shadowRow}) {
            row.init();
            row.onBind(new LayoutBounds(0, top, width, ViewUtils.dpToPxInt(48)));
            Effect node = row.children.get(0);
            node.setY(top);
            top += node.height;
        }
        colorRow.picker.setScrollEnabled(true);
        ratioRow.picker.setScrollEnabled(true);
        // Applies the starting colour to the image node right away instead of waiting for the
        // first change.
        colorRow.onColorChanged(colorRow.getSelectedColor());
        // The preview overlay starts where the last row ends, so the picture sits below the rows.
        loader.getService(PreviewService.class).getOverlay().setOffset(top).setY(top);
    }

    public void show(Bitmap picture) {
        loader.bitmap = picture;
        // Replaces the loader's image list with this single picture, passing no chooser config.
        loader.loadImages(new ArrayList<>(Collections.singletonList(picture)), null, null);
    }

    /**
     * Saves the picture as a gallery document, under the same name each time; a doodle's draft is
     * then offered when the doodle is opened again.
     */
    public void saveDraft() {
        // The name is made only once, so later saves and shares use the same document.
        if (documentName == null) documentName = UUID.randomUUID().toString();
        Bitmap picture = loader.getBitmap();
        MediaInfo document = new MediaInfo(format, documentName);
        // Height goes before width here, and each is cast to short.
        document.setSize((short) picture.getHeight(), (short) picture.getWidth());
        document.addPixelData(new BitmapPixelData(picture), true);
        // Links the doodle id to this document name.
        if (doodle != null) DoodleEditorLauncher.putDraftName(doodle._id, documentName);
    }
}
