/*
 * A full-size layer that a subclass fills with nodes and shows over a render engine view. show
 * rebuilds it: it clears the old children, calls onAddNodes, sets the background colour and adds
 * the layer to the view's render node service. dismiss removes it and redraws the view.
 */
package panel;

import com.gallaza.service.activities.MBaseActivity;
import com.telnelor.engine.render.RenderEngineView;

import app.layout.LayoutBounds;
import node.BaseLayer;
import node.Effect;

/**
 * A panel drawn by the render engine over the whole view: show adds its nodes and puts it on the
 * view's root, dismiss takes it off again.
 */
public class BasePanel extends BaseLayer {
    public MBaseActivity activity;
    public RenderEngineView editorView;

    public BasePanel(MBaseActivity activity, RenderEngineView editorView) {
        this.activity = activity;
        this.editorView = editorView;
        // fillParent makes the layer take its parent's size at every layout.
        setFillParent(true);
    }

    public String getString(int id) {
        return activity.getString(id);
    }

    public void show() {
        // Clearing first lets show run again without doubling the nodes.
        clearChildren();
        onAddNodes();
        setBackgroundColor(getBackgroundColor());
        editorView.getRenderNodeService().addNode(this);
    }

    public void dismiss() {
        removeSelf();
        editorView.invalidate();
    }

    public void onAddNodes() {
    }

    public void addNode(Effect node) {
        addChild(node);
    }

    public int getBackgroundColor() {
        // 0 is a fully transparent colour, so by default no visible background is painted.
        return 0;
    }

    @Override
    public void onLayout() {
        super.onLayout();
        // The children get the full size first; the hook then gets the bounds inside the padding
        // to place them.
        onLayout(layoutBounds(width, height));
    }

    public void onLayout(LayoutBounds layoutBounds) {
    }
}
