/*
 * Lays out an icon and a label stacked in one layer. Both setters relayout at once.
 */
package layout;

import node.BaseLayer;
import node.TextButton;
import widget.ShapeRef;

/**
 * A crop-ratio item: the ratio icon above its label.
 */
public class RatioItem extends BaseLayer {

    public ShapeRef icon;
    public TextButton label;
    public int spacing;
    public float iconScale = 0.5f;

    /**
     * The icon is added first, so the label is drawn above it.
     */
    public RatioItem(ShapeRef icon, TextButton label) {
        this.icon = icon;
        this.label = label;
        addChild(icon);
        addChild(label);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setIconScale(float scale) {
        this.iconScale = scale;
        requestLayout();
    }

    /** The icon takes iconScale of the height (less the spacing), the label the rest below it. */
    @Override
    public void layoutChildren() {
        // With a height of 100, an iconScale of 0.5 and a spacing of 4, the icon is 46 high at (4,
        // 4) and 8 narrower than the item. The label then starts at y = 50 and is 50 high.
        int iconHeight = (int) (height * iconScale) - spacing;
        icon.x = spacing;
        icon.y = spacing;
        icon.resize(width - 2 * spacing, iconHeight);
        label.x = 0;
        label.y = iconHeight + spacing;
        label.resize(width, height - label.y);
    }
}
