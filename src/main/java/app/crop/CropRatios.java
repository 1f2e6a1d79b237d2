/*
 * Builds the crop toolbar's ratio buttons from packed integer codes, and turns a picked code back
 * into an aspect ratio on a RatioTarget. addCropRatios walks a list of codes. It labels each entry
 * with a string resource for the special modes, or with the width:height read by getRatioWidth and
 * getRatioHeight, and gives it a preview shape of that aspect. The code itself becomes each item's
 * id, and applyRatio reads the code from an Effect's id, so both sides rely on the same packing.
 */
package app.crop;

import android.graphics.Color;

import com.gallaza.service.R;

import listener.ClickListener;

import layout.RatioItem;
import layout.RatioTarget;

import shape.ShapeStyle;

import style.ViewStyler;

import app.util.ViewUtils;

import node.Effect;
import widget.ShapeRef;
import node.TextButton;
import app.node.ToolbarLayer;

public class CropRatios {
    // Codes 1-4 are special modes; other codes hold the width in bits 16-23 and the height in bits 0-7
    public static int[] primaryRatioCodes = {
            1,
            2,
            3,
            65537,
            131073,
            65538,
            196612,
            262147,
            1048585,
            589840,
            131075,
            196610,
            327684,
            262149,
            1769482,
            655387,
            15663204,
            6553839
    };

    /**
     * Uses the same packing as primaryRatioCodes but has none of the special mode codes, so
     * addCropRatios gives every entry a "w:h" label.
     */
    public static int[] secondaryRatioCodes = {
            262149,
            327684,
            65537,
            131073,
            65538,
            196612,
            262147,
            1048585,
            589840,
            131075,
            196610,
            131077,
            327682,
            65539,
            196609,
            655387,
            15663204,
            6553839,
            65540,
            262145
    };

    public static void addDefaultCropRatios(ToolbarLayer ratios, ClickListener clickListener) {
        addCropRatios(ratios, primaryRatioCodes, clickListener);
    }

    /**
     * Stroke width and margin are converted from dp once, before the loop, and shared by all
     * items. Items are added to the layer in array order.
     */
    public static void addCropRatios(ToolbarLayer ratios, int[] ratioCodes, ClickListener clickListener) {
        int strokeWidth = ViewUtils.dpToPxInt(2.0f);
        int margin = ViewUtils.dpToPxInt(6.0f);
        for (int code : ratioCodes) {
            ShapeRef shapeRef = new ShapeRef(104);
            ShapeStyle shapeStyle = (ShapeStyle) shapeRef.getShape();

            String text;
            // Special modes get a fixed preview shape instead of a real ratio: square for free,
            // 5:2 for custom, 2:1 for horizontal and 1:2 for vertical.
            if (code == 1) {
                text = ViewUtils.getString(R.string.m_tool_crop_free);
                shapeStyle.setAspect(1, 1);
            } else if (code == 4) {
                text = ViewUtils.getString(R.string.m_tool_crop_custom);
                shapeStyle.setAspect(5, 2);
            } else if (code == 2) {
                text = ViewUtils.getString(R.string.m_tool_crop_horizon);
                shapeStyle.setAspect(2, 1);
            } else if (code == 3) {
                text = ViewUtils.getString(R.string.m_tool_crop_vertical);
                shapeStyle.setAspect(1, 2);
            } else {
                // Example: 1048585 is 0x100009, so the width is 16 and the height 9, giving the
                // label "16:9" and a 16:9 preview.
                int ratioW = getRatioWidth(code);
                int ratioH = getRatioHeight(code);
                text = ratioW + ":" + ratioH;
                shapeStyle.setAspect(ratioW, ratioH);
            }
            shapeStyle.setStroke(strokeWidth, -1).setColor(0xff393939);
            TextButton textButton = new TextButton(text, Color.WHITE).centered();
            textButton.getBackground().setFillColor(0xff393939);
            textButton.setTextSize(13.0f);
            RatioItem ratioItem = new RatioItem(shapeRef, textButton);
            ratioItem.setSpacing(margin);
            ratioItem.setIconScale(0.62f);
            // The code doubles as the item id, which lets the click listener tell which ratio was
            // picked.
            ratioItem.setId(code).setOnClickListener(clickListener);
            ratios.addItem(ratioItem);
            ViewStyler.withBackground(ratioItem, 0x40ffffff)
                    .setRadius(margin).setSelectedColor(0xffffee14);
        }
    }

    /**
     * Keeps only the low byte, so the range is 0-255; 0x100009 gives 9.
     */
    public static int getRatioHeight(int code) {
        return code & 0xff;
    }

    /**
     * Reads bits 16-23 only; bits 8-15 are never read, so 0x100009 gives 16.
     */
    public static int getRatioWidth(int code) {
        return (code >> 16) & 0xff;
    }

    public static void applyRatio(Effect effect, RatioTarget ratios) {
        int code = effect.id;
        // Free, horizontal and vertical modes pass marker values instead of a ratio
        switch (code) {
            case 1:
                ratios.setAspectRatio(268431361, 268431361);
                break;
            case 2:
                ratios.setAspectRatio(268431363, 268431363);
                break;
            case 3:
                ratios.setAspectRatio(268431362, 268431362);
                break;
            default: {
                // Example: 196612 is 0x30004, so the target gets width 3 and height 4.
                ratios.setAspectRatio(getRatioWidth(code), getRatioHeight(code));
                break;
            }
        }
    }
}
