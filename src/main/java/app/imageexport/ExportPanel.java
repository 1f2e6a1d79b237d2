/*
 * Builds an overlay panel where the user picks an export size and an image format, then starts the
 * export on MImageShareActivity. The constructor creates the nodes and gives each an integer id.
 * One shared click listener routes clicks to onNodeClick, which switches on that id. The size
 * choice lives in selectedSizeId and the format choice in exportFormat, and the button highlights
 * are kept in step with them by hand. updateSizes can relabel the size buttons from the loaded
 * media's dimensions and, for one media type, replace the pixel sizes that getSelectedScale hands
 * to the export.
 */
package app.imageexport;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telnelor.engine.render.RenderEngineView;
import com.gallaza.gallery.activities.MImageShareActivity;
import com.gallaza.service.R;
import com.gallaza.service.activities.MBaseActivity;

import app.util.BitmapUtils;
import app.util.ViewUtils;

import app.layout.LayoutBounds;
import app.pixel.PixelHeader;

import style.ViewStyler;

import pixel.file.MediaInfo;

import app.util.LogUtils;

import node.Effect;
import node.FilterEffect;
import node.TextButton;

import listener.ClickListener;

import ui.effects.TextLabel;

import panel.BasePanel;

public class ExportPanel extends BasePanel {
    public TextButton shareButton;
    public TextButton size1024Button;
    public TextButton size2048Button;
    public TextButton size4096Button;
    public TextButton pngButton;
    public TextButton jpegButton;
    /**
     * 4 means JPEG and 5 means PNG, the same numbers as the ids of jpegButton and pngButton; the
     * default must agree with the button selected in the constructor.
     */
    public int exportFormat = 4;//png=5 ,jpg=4;
    public TextButton sizeHint;
    public TextLabel formatHint;
    /**
     * Id of the chosen size button (1, 2 or 3), not an array index; getSelectedScale maps it to an
     * index through sizeButtons.
     */
    public int selectedSizeId = 1;
    /**
     * Nominal sizes for the three size buttons, in button order; updateSizes reads them but never
     * writes them.
     */
    public int[] baseSizes = new int[]{1024, 2048, 4096};
    /**
     * Pixel size passed to the export for each button; it starts equal to baseSizes and only the
     * PIXEL_MAGIC_NUMBER branch of updateSizes rewrites it.
     */
    public int[] exportSizes = new int[]{1024, 2048, 4096};
    public float margin;
    public int buttonSize;
    public FilterEffect iconView;
    /**
     * Same order as baseSizes and exportSizes, so an index here picks the matching entry in both
     * arrays.
     */
    public TextButton[] sizeButtons;

    public ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(Effect ev) {
            onNodeClick(ev.id, ev);
        }
    };

    public ExportPanel(MBaseActivity activity, RenderEngineView editorView) {
        super(activity, editorView);
        margin = ViewUtils.dpToPxInt(6);
        buttonSize = ViewUtils.dpToPxInt(56);
        formatHint = new TextLabel(getString(R.string.m_doodle_export_format), Color.WHITE);
        sizeHint = new TextButton(getString(R.string.m_tip_export_image_size), Color.WHITE);
        sizeHint.setTextSize(15f);
        // Ids 1 to 3 are sizes, 4 is JPEG, 5 is PNG, 6 is the back icon and 10 is export;
        // onNodeClick dispatches on these numbers.
        size1024Button = createButton(formatSize(1024, 1024), 1);
        size2048Button = createButton(formatSize(2048, 2048), 2);
        size4096Button = createButton(formatSize(4096, 4096), 3);
        pngButton = createButton("PNG", 5);
        jpegButton = createButton("JPEG", 4);
        shareButton = createButton(getString(R.string.m_title_export), 10);
        shareButton.getBackground().setColor(0xffec4964);
        shareButton.setTextColor(Color.WHITE);

        // These initial highlights match the field defaults exportFormat = 4 and selectedSizeId =
        // 1, so change them together.
        jpegButton.select();
        size1024Button.select();

        int buttonIcon = R.drawable.e_svg_ic_back;
        Bitmap buttonIconBitmap = BitmapUtils.loadDrawable(buttonIcon, buttonSize, buttonSize, Color.WHITE);
        iconView = new FilterEffect(buttonIconBitmap);
        int iconPadding = ViewUtils.dpToPxInt(12);
        iconView.setPosition(iconPadding, iconPadding);
        iconView.setSize(buttonSize, buttonSize);
        // Id 6 makes the back icon close the panel through onNodeClick.
        iconView.setId(6).setClickListener(clickListener);
        iconView.setPadding(ViewUtils.dpToPxInt(8));
        sizeButtons = new TextButton[]{size1024Button, size2048Button, size4096Button};
    }

    @Override
    public void onLayout(LayoutBounds layoutBounds) {
        // Positions and sizes are fractions of layoutBounds, so the panel scales with the area it
        // is given; button height is the smaller of 56dp and 8% of the height.
        int sizeButtonWidth = layoutBounds.percentWidth(0.72f);
        int sizeButtonHeight = Math.min(buttonSize, layoutBounds.percentHeight(0.08f));
        size1024Button.setPosition(layoutBounds.centerLeft(sizeButtonWidth), layoutBounds.percentHeight(0.20f));
        size2048Button.setPosition(layoutBounds.centerLeft(sizeButtonWidth), layoutBounds.percentHeight(0.30f));
        size4096Button.setPosition(layoutBounds.centerLeft(sizeButtonWidth), layoutBounds.percentHeight(0.40f));
        int formatWidth = layoutBounds.percentWidth(0.86f);
        formatHint.setPosition(layoutBounds.centerLeft(formatWidth), layoutBounds.percentHeight(0.52f));
        size1024Button.setSize(sizeButtonWidth, sizeButtonHeight);
        size2048Button.setSize(sizeButtonWidth, sizeButtonHeight);
        size4096Button.setSize(sizeButtonWidth, sizeButtonHeight);
        formatHint.setSize(formatWidth, sizeButtonHeight);
        // PNG sits formatInset from the left, JPEG the same inset from the right.
        int formatButtonWidth = layoutBounds.percentWidth(0.40f);
        int formatButtonTop = layoutBounds.percentHeight(0.60f);
        int formatInset = layoutBounds.percentWidth(0.08f);
        pngButton.setPosition(formatInset, formatButtonTop);
        // The right edge of JPEG is width minus the inset, mirroring PNG's left inset: with width
        // 1000, JPEG starts at 1000 - 400 - 80 = 520.
        jpegButton.setPosition(layoutBounds.width - formatButtonWidth - formatInset, formatButtonTop);
        pngButton.setSize(formatButtonWidth, sizeButtonHeight);
        jpegButton.setSize(formatButtonWidth, sizeButtonHeight);
        int shareButtonWidth = layoutBounds.percentWidth(0.6f);
        shareButton.setPosition(layoutBounds.centerLeft(shareButtonWidth), layoutBounds.percentHeight(0.75f));
        shareButton.setSize(shareButtonWidth, sizeButtonHeight);
        shareButton.refresh();
        // sizeHint spans the full width and starts at 8% of the height; the variable is then
        // reused for its height of 12%.
        int sizeHintTextY = layoutBounds.percentHeight(0.08f);
        sizeHint.setPosition(0, sizeHintTextY);
        sizeHintTextY = layoutBounds.percentHeight(0.12f);
        sizeHint.setSize(layoutBounds.width, sizeHintTextY);
    }

    @Override
    public void onAddNodes() {
        super.onAddNodes();
        addNode(sizeHint);
        addNode(size1024Button);
        addNode(size2048Button);
        addNode(size4096Button);
        addNode(formatHint);
        addNode(pngButton);
        addNode(jpegButton);
        addNode(shareButton);
        addNode(iconView);
    }

    @Override
    public int getBackgroundColor() {
        // ARGB with alpha 0xdc, so the black background is partly transparent.
        return 0xdc000000;
    }


    public void onNodeClick(int nodeId, Effect event) {
        LogUtils.debug("======clickNode======="+nodeId);
        switch (nodeId) {
            // Passes the chosen pixel size and true when PNG is selected, then falls through to
            // case 6 so the panel closes after starting the export.
            case 10:
                ((MImageShareActivity) activity).exportImage(getSelectedScale(), exportFormat == 5);
            case 6: {
                dismiss();
                break;
            }
            case 1:
            case 2:
            case 3: {
                // Size ids equal the button ids, so the clicked id is stored as selectedSizeId.
                selectSize(nodeId);
                break;
            }
            case 4: {
                //jpeg
                jpegButton.select();
                pngButton.deselect();
                exportFormat = 4;
                break;
            }
            case 5: {
                //png
                pngButton.select();
                jpegButton.deselect();
                exportFormat = 5;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Every button is selectable, uses the shared clickListener under the given id, and gets the
     * same text size, corner radius and pressed colour.
     */
    public TextButton createButton(String text, int id) {
        TextButton b = (TextButton) new TextButton(text, 0xff191919).setSelectable(true);
        b.setId(id).setClickListener(clickListener);
        b.setTextSize(15f);
        ViewStyler.apply(b, Color.WHITE).setCornerRadius(margin).setPressedColor(0xffffee14);
        return b;
    }

    /**
     * Stores the id and highlights only the button whose id matches; an id outside 1 to 3 is still
     * stored but deselects all three, and getSelectedScale then falls back to the first size.
     */
    public void selectSize(int btnId) {
        selectedSizeId = btnId;
        for (int i = 0; i < sizeButtons.length; i++) {
            if (sizeButtons[i].id == btnId) {
                sizeButtons[i].select();
            } else {
                sizeButtons[i].deselect();
            }
        }
    }

    public String formatSize(int w, int h) {
        return w + " × " + h;
    }

    /**
     * Finds the index of the button whose id is selectedSizeId and returns the exportSizes entry
     * at that index, or the first entry if none matches.
     */
    public int getSelectedScale() {
        for (int i = 0; i < sizeButtons.length; i++) {
            if (sizeButtons[i].id == selectedSizeId) {
                return exportSizes[i];
            }
        }
        return exportSizes[0];
    }

    /**
     * Null media or a non-positive width or height leave the labels and sizes unchanged, which
     * also keeps the divisions below from dividing by zero.
     */
    public void updateSizes(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        int mWidth = mediaInfo.getWidth();
        int mHeight = mediaInfo.getHeight();
        if (mWidth <= 0 || mHeight <= 0) return;
        int maxSize = Math.max(mWidth, mHeight);
        if (mediaInfo.type != PixelHeader.PIXEL_MAGIC_NUMBER) {
            // Scales so the longer side equals the base size: 800×600 with 1024 shows 1024 × 768.
            // exportSizes is left unchanged here.
            for (int i = 0; i < baseSizes.length; i++) {
                int w = baseSizes[i] * mWidth / maxSize;
                int h = baseSizes[i] * mHeight / maxSize;
                String strWH = formatSize(w, h);
                sizeButtons[i].setText(strWH);
            }
        } else {
            // Uses a whole-number multiple of the source size, since integer division truncates:
            // 100 × 60 with base 1024 gives scale 10, label 1000 × 600 and export size 1000; a
            // 3000-wide source gives 0, is raised to scale 1, and exports 3000.
            for (int i = 0; i < baseSizes.length; i++) {
                int scale = baseSizes[i] / maxSize;
                if (scale < 1) scale = 1;
                int w = mWidth * scale;
                int h = mHeight * scale;
                String strWH = formatSize(w, h);
                sizeButtons[i].setText(strWH);
                // Stores the scaled longer side, which getSelectedScale then hands to the export.
                exportSizes[i] = scale * maxSize;
            }
        }
    }
}
