/*
 * Frame layer that, when attached, adds one icon child built from the imb_addtool id and hooks
 * clickListener to it. Tapping the icon only writes a debug log line.
 */
package app.rennotix;

import android.util.Log;

import app.layer.CanvasLayer;
import app.layers.FrameLayer;
import app.layers.SwatchLayer;
import com.telnelor.pixelart.R;

public class AddLayerLayer extends FrameLayer {
    public CanvasLayer.SelectListener clickListener = new CanvasLayer.SelectListener() {
        @Override
        public void onSelected(CanvasLayer sender) {
            Log.d("PanLayersLayer", "==========add=====================");
        }
    };

    @Override
    public void onAttach() {
        super.onAttach();
        CanvasLayer image = SwatchLayer.createIconLayer(this, true, R.id.imb_addtool);
        image.setListener(clickListener);
        addChild(image);
    }

}
