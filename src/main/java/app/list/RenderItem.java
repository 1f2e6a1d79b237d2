/*
 * Data and behaviour for a row drawn on a render engine view. attachView stores the view and its
 * root node, sets interactivity from enabled, registers the item as the render listener and adds
 * its own node, if any. bindRenderNode then applies padding and routes index mapping to
 * mapRenderIndex. Each frame reaches onRenderFrame with the node's layout bounds, and touches
 * reach onNodeTouched and onNodeClicked once registerTouchListener is called. Methods that need
 * the root node return quietly before attachView.
 */
package app.list;

import com.telnelor.engine.render.RenderEngineView;

import node.BaseLayer;
import node.Effect;
import app.layout.LayoutBounds;
import listener.ClickListener;
import app.engine.listener.IndexMapper;
import app.engine.listener.RenderListener;
import app.engine.node.RenderNode;
import style.ViewStyler;
import app.util.LogUtils;

public class RenderItem extends BaseItem implements RenderListener {
    public boolean enabled = true;
    public RenderEngineView renderView;

    public int padding = 0;
    public RenderNode renderNode;

    public BaseLayer node;

    /**
     * The no-argument constructor uses view type 10006 and builds the node through createNode. The
     * typed constructor leaves node null.
     */
    public RenderItem() {
        this(10006);

        node = createNode();
    }

    public BaseLayer createNode() {
        return null;
    }

    public RenderItem(int viewType) {
        super(viewType);

    }

    public <T extends RenderItem> T setEnabled(boolean enabled) {
        this.enabled = enabled;
        return (T) this;
    }

    public void attachView(RenderEngineView view) {
        renderView = view;
        renderNode = view.getRenderNodeService();
        renderView.setInteractive(enabled);
        renderNode.setRenderListener(this);
        if (node != null) {
            renderNode.addChild(node);
        }
    }

    public void registerTouchListener() {
        if (renderNode == null) {
            return;
        }

        renderNode.setClickListener(touchListener);
    }

    public void relayout() {
        if (renderNode == null) {
            return;
        }
        renderNode.layoutChildren();
    }

    public void bindRenderNode() {
        if (renderNode == null) {
            return;
        }
        if (padding != 0) {
            renderNode.setPadding(padding);
        }
        renderNode.setIndexMapper(new IndexMapper() {
            @Override
            public int map(int index) {
                return mapRenderIndex(index);
            }
        });
    }

    public int mapRenderIndex(int index) {
        return 0;
    }

    @Override
    public final void onRender(RenderNode renderNode, int width, int height) {
        onRenderFrame(renderNode.getLayoutBounds());
    }

    public void onRenderFrame(LayoutBounds lb) {

    }

    public ClickListener touchListener = new ClickListener() {
        @Override
        public void onClick(Effect node) {
            onNodeTouched(node.type, node);
            onNodeClicked();
        }
    };

    public void onNodeTouched(int type, Effect node) {

    }

    public void onNodeClicked() {
        LogUtils.debug("==========clickNode=============");
    }

    /**
     * Sub-nodes go under the item's own node when there is one, otherwise straight under the root
     * node. With neither node present, the sub-node is dropped.
     */
    public void addNode(Effect subNode) {
        if (node != null) {
            node.addChild(subNode);
            return;
        }

        if (renderNode == null) {
            return;
        }
        renderNode.addChild(subNode);
    }

    public void addSpacedNode(int color, int gap) {
        // The node sits gap units in from both sides. For a width w of 300 and a gap of 16, it
        // gets size 268 by h and a left margin of 16.
        Effect spaceNode = new Effect() {
            @Override
            public void onLayout(int w, int h) {
                setSize(w - gap * 2, h);
                setMarginLeft(gap);
                super.onLayout(w, h);
            }
        };

        spaceNode.order = -10;
        ViewStyler.setBgColor(spaceNode, color);
        addNode(spaceNode);
    }

    public void setBackgroundColor(int backgroundColor) {
        if (renderNode == null) {
            return;
        }
        renderNode.setBgColor(backgroundColor);
    }
}
