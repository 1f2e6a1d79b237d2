/*
 * Frame layer that adds one icon child built from the imb_normalscreen id. Tapping it looks up the
 * PixelCanvasLayer from the view's services and calls resetView, returning the canvas to the
 * preset display rect; if no such layer is registered, the tap does nothing.
 */
package app.rennotix;

import app.layer.CanvasLayer;
import app.layers.FrameLayer;
import app.layers.SwatchLayer;
import com.telnelor.pixelart.R;

public class ResetViewLayer extends FrameLayer {
    public CanvasLayer.SelectListener clickListener = new CanvasLayer.SelectListener() {
        @Override
        public void onSelected(CanvasLayer sender) {
            PixelCanvasLayer layer = view.getService(PixelCanvasLayer.class);
            if (layer == null) {
                return;
            }
            layer.resetView();
        }
    };

    @Override
    public void onAttach() {
        super.onAttach();
        CanvasLayer image = SwatchLayer.createIconLayer(this, true, R.id.imb_normalscreen);
        image.setListener(clickListener);
        addChild(image);
    }
}
