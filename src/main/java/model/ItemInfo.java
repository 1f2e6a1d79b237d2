/*
 * Plain data for one thumbnail item: its renderer class, height and highlight state.
 */
package model;

import renderer.ItemRenderer;

/**
 * An item a thumbnail view draws: renderClass makes its layer.
 */
public class ItemInfo {
    public Class<? extends ItemRenderer> renderClass = ItemRenderer.class;
    public int height;
    public boolean highlighted;
}
