/*
 * A bitmap node that always takes its parent's full size at layout, with a dirty flag for its
 * owner.
 */
package mask;

import android.graphics.Bitmap;

import node.FilterEffect;

/**
 * The mask of a clip layer: its bitmap fills the parent, drawn through the node transform.
 */
public class MaskLayerBase extends FilterEffect {

    public boolean dirty;

    public MaskLayerBase(Bitmap bitmap) {
        super(bitmap);
        fillParent = true;
    }
}
