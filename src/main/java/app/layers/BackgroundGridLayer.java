/*
 * Extends the swatch strip with a second fixed icon that toggles the background grid. Tapping it
 * flips gridVisible, which recolors the icon's background, hides or shows the preview layer and
 * informs the activity's renderer.
 */
package app.layers;

import android.util.Log;

import app.layer.BitmapLayer;
import app.layer.CanvasLayer;
import app.layer.ShapeLayer;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.PixelEditActivity;

public class BackgroundGridLayer extends SwatchLayer
{
public CanvasLayer previewLayer;
public BitmapLayer gridLayer;

public PixelEditActivity activity;

@Override public void onShown(){
    super.onShown();
}
public void setActivity(PixelEditActivity activity) {
    this.activity = activity;
}

public void setPreviewLayer(CanvasLayer layer){
    this.previewLayer = layer;
    if(layer != null){
        layer.hidden = !gridVisible;
        layer.invalidateView();
    }

}
public boolean gridVisible = true; //default visible
public void setGridVisible(boolean gridVisible){
    Log.d("DrawBackgroundLayer", "setGridVisible:"+ gridVisible + "," + previewLayer);
    this.gridVisible = gridVisible;
    if(gridLayer != null){
        // The icon's parent is the rounded background built by createIconLayer; its fill marks the
        // toggle state.
        ShapeLayer background = (ShapeLayer)gridLayer.getParent();
        background.setFillColor(gridVisible ? 0xFF26FF7D :0xFFFFFFFF);
    }
    setPreviewLayer(previewLayer);
}
public SelectListener layerListener = new SelectListener(){
    @Override public void onSelected(CanvasLayer layer)
    {
        setGridVisible(!gridVisible);
        // setActivity must have been called before the first tap.
        activity.getRenderer().setGridVisible(gridVisible);
    }
};
@Override public void layout(){
    super.layout();
}
@Override public void onAttach()
{
    // firstMovable must be 2 before super.onAttach: slot 0 holds the swatch icon and slot 1 this
    // grid icon, so swatches start at 2. suppressCallback stops select during setup.
    suppressCallback = true;
    firstMovable = 2;
    super.onAttach();
    gridLayer = createIconLayer(this, true, R.drawable.ic_grid);
    insertChild(1, gridLayer); // insert gridLayer after iconLayer
    gridLayer.setListener(layerListener);
    setGridVisible(gridVisible);
    suppressCallback = false;
}
}
