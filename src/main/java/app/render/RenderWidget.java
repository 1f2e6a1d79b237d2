/*
 * During onInit the TextButton is added to the layer that attach created. On each draw, a
 * highlighted button becomes a pill because its corner radius is set to half its current height,
 * e.g. 20 for a 40-high node.
 */
package app.render;

import android.graphics.Color;

import com.telnelor.engine.render.RenderEngineView;

import app.layout.LayoutBounds;

import listener.ClickListener;

import node.Effect;
import node.TextButton;

import style.ViewStyler;

/**
 * A widget that draws a TextButton into its layer; it can be made clickable and highlighted.
 */
public class RenderWidget extends RenderWidgetBase {

    /**
     * 把TextButton效果拿到这里作为其中一个widget的元素
     */
    public TextButton node;
    public boolean selected = false;
    public ClickListener clickListener;

    public RenderWidget(RenderEngineView engineView) {
        super(engineView);
        node = new TextButton(null);
    }

    @Override
    public void onInit() {
        super.onInit();
        drawTo(node);
    }

    @Override
    public void onDraw(LayoutBounds layoutBounds) {
        if (selected && node.getBackground() != null) {
            // 选中效果
            node.getBackground().setCornerRadius(node.height * 0.5f);
        }
    }

    /**
     * Returns this cast to the caller's type for chaining. The cast is unchecked, so assigning the
     * result to an unrelated subclass throws ClassCastException at the call site.
     */
    public <T extends RenderWidget> T setupClick() {
        clickListener = new ClickListener() {
            @Override
            public void onClick(Effect button) {
                onClicked();
            }
        };
        node.setOnClickListener(clickListener);
        node.setClickable(true);
        return (T) this;
    }

    public void onClicked() {
    }

    public <T extends RenderWidget> T highlight(int color) {
        // selected is what makes onDraw round the background.
        selected = true;
        ViewStyler.applyBackground(node, color);
        node.setTextColor(Color.WHITE);
        return (T) this;
    }
}
