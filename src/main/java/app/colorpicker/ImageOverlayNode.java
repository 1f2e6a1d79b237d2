/*
 * A layer that clips to its own layout bounds and draws one bitmap through a pluggable Drawer onto
 * a single child image node. Each frame, it records on that child whether the Drawer succeeded.
 * Layout shortens the layer by offset.
 */
package app.colorpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import render.Drawer;

import node.BaseLayer;
import node.FilterEffect;

public class ImageOverlayNode extends BaseLayer {
    public Bitmap image;
    public Drawer drawer;
    public int width;
    public int height;
    public int offset;
    public RectF clipRect;
    public FilterEffect imageNode;


    /**
     * Selection and image bounds are both taken from the child image node.
     */
    public RectF getSelectionBounds() {
        return imageNode.getBounds();
    }

    public RectF getImageBounds() {
        return imageNode.getBounds();
    }

    public ImageOverlayNode setImage(Bitmap bitmap) {
        image = bitmap;
        // The bitmap is kept here for the Drawer and also pushed to the child node.
        imageNode.setBitmap(bitmap);
        return this;
    }

    public ImageOverlayNode setDrawer(Drawer drawer) {
        this.drawer = drawer;
        return this;
    }

    public ImageOverlayNode setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        height = h;
        width = w;
        super.onSizeChanged(w, h);
    }


    @Override
    public void onDraw(Canvas canvas) {
        boolean clipDrawn;
        // The save count is restored at the end, so the clip does not leak to later drawing.
        int layerCount = canvas.save();
        clipRect.set(layoutX, layoutY, layoutX + layoutWidth, layoutY + layoutHeight);
        canvas.clipRect(clipRect);
        Bitmap image = this.image;
        // The drawn flag is true only when an image and a Drawer exist and draw returns true; it
        // is reset each frame otherwise.
        if (image != null && drawer != null && drawer.draw(this, canvas, image, imageNode.getBounds(), imageNode.getSourceBounds())) {
            clipDrawn = true;
        } else {
            clipDrawn = false;
        }
        imageNode.setImageDrawn(clipDrawn);
        super.onDraw(canvas);
        canvas.restoreToCount(layerCount);
    }

    @Override
    public void onLayout() {
        // A height of 800 with offset 100 lays out at 800 x 700.
        int h = height - offset;
        setSize(width, h);
        super.onLayout();
    }

    public ImageOverlayNode() {
        offset = 0;
        clipRect = new RectF();
        // The child starts with no bitmap until setImage is called.
        imageNode = new FilterEffect(null);
        imageNode.zOrder = -10;
        addChild(imageNode);
    }
}
