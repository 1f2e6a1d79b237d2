/*
 * Shows a loading indicator: a bitmap icon driven by an endless 0 to 360 tween over 2000 ms, and a
 * white ring, both sized from the layer's bounds. fadeIn and fadeOut animate the layer's alpha,
 * and fadeOut removes the layer unless it was shown again in the meantime.
 */
package ui.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.telnelor.pcanvas.R;

import action.DelayedAction;
import anim.Fade;
import anim.Tween;
import app.util.BitmapUtils;
import app.layout.LayoutBounds;
import listener.ClickListener;
import node.BaseLayer;
import node.Effect;
import node.FilterEffect;
import node.PaintLayer;

public class LoadingView extends BaseLayer {

    public Bitmap icon;
    public FilterEffect iconView;
    public PaintLayer ringView;


    public boolean shown = false;

    public LoadingView() {
        iconView = new FilterEffect(null);
        addChild(iconView);

        Tween.create().from(0).to(360)
                .duration(2000)
                .target(iconView).repeat().start();

        ringView = new PaintLayer(3);
        ringView.filterColor = 0xffffffff;
        ringView.setColor(0xffffffff);
        addChild(ringView);
    }


    @Override
    public void onSizeChanged(int w, int h) {
        LayoutBounds bounds = layoutBounds(w, h);

        int iconSize = bounds.fraction(0.15f);
        // The SVG is loaded only on the first call, at 15% size; later size changes move and
        // resize the view but keep that bitmap.
        if (icon == null) {
            icon = BitmapUtils.loadSvg(R.drawable.e_svg_ic_loading, iconSize, iconSize, 0xFF393939);
            iconView.setBitmap(icon);
        }

        iconView.setPosition(bounds.offsetX(iconSize), bounds.offsetY(iconSize));
        iconView.setSize(iconSize, iconSize);

        // The ring uses 36% of the same bounds, with a stroke one tenth of its size.
        int ringSize = bounds.fraction(0.36f);
        ringView.setPosition(bounds.offsetX(ringSize), bounds.offsetY(ringSize));
        ringView.setSize(ringSize, ringSize);
        ringView.setStrokeWidth(ringSize * 0.1f);


        super.onSizeChanged(w, h);
    }

    @Override
    public void drawSelf(Canvas canvas) {
        super.drawSelf(canvas);
    }

    public int getBackgroundColor() {
        return 0x60000000;
    }

    /**
     * A clickable layer routes taps to onFrame, an empty hook for subclasses.
     */
    public LoadingView enableTouch() {
        setClickable(true);
        setClickListener(frameListener);
        return this;
    }

    public LoadingView withBackground() {
        setBackgroundColor(0x60000000);
        return this;
    }

    public ClickListener frameListener = new ClickListener() {
        @Override
        public void onClick(Effect effect) {
            onFrame();
        }
    };

    public void onFrame() {
    }

    public void fadeIn() {


        shown = true;

        Fade.create().alpha(0, 1).ease().start(this);
    }

    /**
     * Ignored unless shown, so repeated calls start only one fade and one removal.
     */
    public void fadeOut() {
        if (!shown) return;

        shown = false;
        Fade.create().alpha(1, 0).ease().start(this);

        // After 250 ms the layer removes itself only if fadeIn has not set shown again.
        addAction(new DelayedAction(250) {
            @Override
            public void run() {
                if (!shown) {
                    removeSelf();
                }
            }
        });
    }

}
