/*
 * Builds a PairLayout from a FilterEffect showing the bitmap and a TextButton with the label and
 * tint, with typed getters for both parts.
 */
package ui.effects;

import android.graphics.Bitmap;

import node.FilterEffect;
import node.TextButton;

public class IconLabelPair extends PairLayout<FilterEffect, TextButton> {


    public IconLabelPair(Bitmap bitmap, String label, int tint) {
        super(new FilterEffect(bitmap), new TextButton(label, tint));

    }

    public FilterEffect getIconView() {
        return icon;
    }

    public TextButton getLabel() {
        return label;
    }
}
