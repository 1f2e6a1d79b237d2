/*
 * A bitmap layer that shows the editor's pixel data. On refresh it scales the editor thumbnail by
 * zoomScale into its backing bitmap and draws the editor items on top. layout recomputes zoomScale
 * and the display window from the view's size, so it must run before refresh for the scale to
 * match the view.
 */
package elrotra.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.pixel.PixelDataEditor;
import app.rennotix.PanBitmapLayer;
import app.tilecache.PixelDrawer;
import app.util.BitmapUtils;

public class GridCanvasView extends PanBitmapLayer
{


    public PixelDataEditor editorState;
    public int zoomScale;

    public GridCanvasView(int pixelWidth, int pixelHeight, PixelDataEditor editorState)
    {
        super(pixelWidth, pixelHeight);
        this.editorState = editorState;
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();


        Bitmap thumbnail = editorState.thumbnail;

        if(thumbnail != null) {
            Bitmap tilesResult = BitmapUtils.scaleTo(thumbnail,zoomScale,bitmap);
            // A new canvas is made only when the scaler returns a different bitmap, so later
            // drawing targets the bitmap being shown.
            if(tilesResult != bitmap) {
                this.bitmap = tilesResult;
                this.canvas = new Canvas(tilesResult);
            }
        }


        PixelDrawer.drawPixels(zoomScale,editorState.items,canvas, this.bitmap);



    }




    @Override
    public void drawContent(Canvas canvas)
    {
        super.drawContent(canvas);

    }

    @Override
    public void layout()
    {
        super.layout();

        lastWidth = view.width;
        lastHeight = view.height;

        int zoom = (int) BitmapUtils.computeScale(pixelHeight,pixelWidth, lastWidth, lastHeight).x;


        // Integer math: zoom 800 and pixelWidth 32 give 800/32+1 = 26, and the next line makes
        // that 26+13 = 39.
        this.zoomScale = zoom/pixelWidth+1;
        this.zoomScale = zoomScale + (zoomScale/2);
        BitmapUtils.updateDisplayWindow(this.view.getDisplayWindow(),pixelHeight,pixelWidth, lastWidth, lastHeight);


    }

}
