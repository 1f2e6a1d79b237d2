/*
 * Binds a widget to the engine view's render node. attach opens an update, replaces the widget's
 * layer when visible, registers the widget as render listener and runs onInit. Each later onRender
 * passes the node's bounds to onDraw.
 */
package app.render;

import com.telnelor.engine.render.RenderEngineView;

import app.layout.LayoutBounds;

import app.engine.listener.RenderListener;

import app.engine.node.RenderNode;

import node.BaseLayer;
import node.Effect;

public class RenderWidgetBase implements RenderListener {

    public RenderNode renderer;
    public RenderEngineView view;
    public BaseLayer layer;
    public boolean visible = true;

    public RenderWidgetBase(RenderEngineView engineView) {
        this.view = engineView;
    }

    public void onInit() {
    }

    public void onDraw(LayoutBounds layoutBounds) {
        // subclasses are expected to override this
        throw null;
    }

    /**
     * renderer must already be set by attach. Without a layer, the effect goes straight onto the
     * render node.
     */
    public void drawTo(Effect displayLevel) {
        if (layer != null) {
            layer.addChild(displayLevel);
        } else {
            renderer.addChild(displayLevel);
        }
    }

    public final RenderWidgetBase attach() {
        renderer = view.getRenderNodeService();
        renderer.beginUpdate();
        if (visible) {
            if (layer != null) {
                // Drops the layer from an earlier attach, so a repeat attach does not stack
                // layers.
                layer.removeFromParent();
            }
            layer = new BaseLayer();
            renderer.addChild(layer);
        }
        renderer.setRenderListener(this);
        onInit();
        renderer.endUpdate();
        return this;
    }

    @Override
    public final void onRender(RenderNode node, int w, int h) {
        onDraw(node.getBounds());
    }
}
