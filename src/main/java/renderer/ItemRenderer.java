/*
 * Builds a render layer for a list item. A GameInfo gets its base colour as background and a white
 * text button with its name; any other item gets an empty layer.
 */
package renderer;

import android.graphics.Color;

import catalog.GameInfo;
import layers.RenderLayer;
import model.ItemInfo;
import node.TextButton;

/**
 * Makes the thumbnail layer of an item: a game shows its name on its colour.
 */
public class ItemRenderer {

    public RenderLayer createLayer(ItemInfo info, int type) {
        RenderLayer layer = new RenderLayer();
        if (info instanceof GameInfo) {
            GameInfo game = (GameInfo) info;
            layer.setBackgroundColor(game.baseColor);
            layer.addChild(new TextButton(game.name, Color.WHITE));
        }
        return layer;
    }
}
