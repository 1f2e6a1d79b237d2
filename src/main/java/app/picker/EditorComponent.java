/*
 * Common base for editor widgets that place Effect nodes on a host GalleryLoader. attach adds a
 * node to the host, and addChild only records it in children so enableChildren and disableChildren
 * can toggle it. attachAndTrack does both. setPosition provides originX and width for the
 * centering math, so it should be called before any offsets are computed.
 */
package app.picker;

import com.gallaza.gallery.activities.MPixelEditActivity;

import app.colorpicker.ImageOverlayNode;
import app.gallery2.GalleryLoader;
import app.layout.LayoutBounds;
import app.preview.PreviewService;

import java.util.ArrayList;

import node.Effect;

public abstract class EditorComponent<T extends GalleryLoader> {
    public T host;
    /**
     * Holds only the nodes passed to addChild or attachAndTrack; nodes added with attach alone are
     * never toggled by enableChildren or disableChildren.
     */
    public ArrayList<Effect> children = new ArrayList<>();
    public int originX = 0;
    public int width = 0;

    public EditorComponent(T host) {
        this.host = host;
    }

    public abstract void init();

    public void onBind(LayoutBounds parent) {
    }

    public void addChild(Effect child) {
        children.add(child);
    }

    public void attach(Effect child) {
        host.addNode(child);
    }

    public void attachAndTrack(Effect child) {
        host.addNode(child);
        addChild(child);
    }

    public int getCenteredOffset(int width) {
        // The parameter is the item's width and this.width is the component's: component 300, item
        // 100 and origin 20 give 20 + 100 = 120.
        return originX + ((this.width - width) >> 1);
    }

    public void enableChildren() {
        for (Effect child : children) {
            child.setEnabled(true);
        }
    }

    public void disableChildren() {
        for (Effect child : children) {
            child.setEnabled(false);
        }
    }

    public MPixelEditActivity getActivity() {
        return host.getActivity();
    }

    public String getString(int resId) {
        return host.getActivity().getString(resId);
    }

    public PreviewService getSettings() {
        return host.getService(PreviewService.class);
    }

    public ImageOverlayNode getSettingsPanel() {
        return host.getService(PreviewService.class).getOverlay();
    }

    public void onRecycle() {
    }

    public void setPosition(int x, int width) {
        originX = x;
        this.width = width;
    }

    public void onSizeChanged(int widthPx, int heightPx) {
    }

    /**
     * Casts to whatever subtype the caller assigns so the call can be chained after construction;
     * assigning to a type this object is not fails with ClassCastException.
     */
    public <O extends EditorComponent> O withIndex(int index) {
        this.index = index;
        return (O) this;
    }

    public int index;
}
