/*
 * Puts a bitmap into one overlay node, attaches that node to the host only once, and then notifies
 * every listener that the preview is on.
 */
package app.preview;

import android.graphics.Bitmap;

import java.util.ArrayList;

import app.colorpicker.ImageOverlayNode;
import services.EditorService;

/**
 * Shows the editor's image in an overlay node on the host's render view and tells listeners.
 */
public class PreviewService extends EditorService {

    /**
     * One overlay instance is reused for every image; showImage only swaps its bitmap.
     */
    public ImageOverlayNode overlay = new ImageOverlayNode();
    public ArrayList<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onPreviewStateChanged(boolean isOn, float progress);
    }

    public ImageOverlayNode getOverlay() {
        return overlay;
    }

    public void addListener(Listener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    public void showImage(Bitmap bitmap) {
        overlay.setImage(bitmap);
        // The parent check keeps repeated calls from adding the same node to the host again.
        if (overlay.parent == null) host.addNode(overlay);
        // Always reports the preview as on with progress 1, since the image is fully shown at this
        // point.
        for (Listener listener : listeners) listener.onPreviewStateChanged(true, 1);
    }
}
