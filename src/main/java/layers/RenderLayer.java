/*
 * A layer that stores a text size.
 */
package layers;

import node.BaseLayer;

/** The thumbnail layer an ItemRenderer makes for an item. */
public class RenderLayer extends BaseLayer {

    /**
     * Stored only; this class does not apply it.
     */
    public int textSize;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
