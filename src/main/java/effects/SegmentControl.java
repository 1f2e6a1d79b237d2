/*
 * A segmented toolbar row whose segments each take an equal share of its width. Each segment's id
 * is its index in titles, and a tap routes that id through onSegmentSelected to setSelectedIndex.
 * The constructor selects segment 0.
 */
package effects;

import app.node.ToolbarLayer;
import node.TextButton;

/**
 * A row of equal segments with one selected; a tap selects a segment (onSegmentSelected).
 */
public class SegmentControl extends ToolbarLayer {

    public int selectedIndex;

    public SegmentControl(String[] titles, int color, int background) {
        getStyle().setColor(background);
        for (int i = 0; i < titles.length; i++) {
            TextButton segment = new TextButton(titles[i], color).centered();
            segment.getStyle().setSelectedColor(0xFFFFFFFF);
            // The id set here is what onSegmentSelected receives, so it must match the position
            // passed to selectItem.
            segment.withId(i).setClickListener(node -> onSegmentSelected(node.id));
            addItem(segment);
        }
        setSelectedIndex(0);
    }

    @Override
    public int getItemSize(int index) {
        // Guarded by max so an empty row divides by 1; for example, a width of 300 with 3 segments
        // gives 100 each.
        return width / Math.max(1, items.size());
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        selectItem(index);
    }

    public void onSegmentSelected(int index) {
        setSelectedIndex(index);
    }
}
