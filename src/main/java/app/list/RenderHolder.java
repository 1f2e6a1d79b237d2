/*
 * Holder for rows drawn on a render engine view, whose root node is fetched once in the
 * constructor. bind clears the node's children and resets the view, the offset and the background.
 * It then takes one of two paths: with usesCustomRender the holder itself receives frames and maps
 * indices; otherwise the RenderItem attaches to the view and binds the node. Both paths end with
 * the item's relayout.
 */
package app.list;

import android.view.View;

import com.telnelor.engine.render.RenderEngineView;
import com.gallaza.service.R;

import app.adapter.ItemAdapter;
import node.Effect;
import app.layout.LayoutBounds;
import app.engine.listener.IndexMapper;
import app.engine.listener.RenderListener;
import app.engine.node.RenderNode;

public class RenderHolder extends BaseHolder {
    public RenderEngineView renderView;
    public RenderNode renderNode;

    public RenderHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        renderView = itemView.findViewById(R.id.m_render_engine_view);
        renderNode = renderView.getRenderNodeService();
    }

    @Override
    public void bind(BaseItem item, int position) {
        // Children are cleared before super.bind, so nodes the item adds in onBind are not wiped.
        renderNode.removeAllChildren();

        super.bind(item, position);
        RenderItem renderItem = item.asSelf();
        renderView.reset();
        renderNode.setOffset(0.0F);
        renderNode.setBgColor(0);

        if (usesCustomRender(item, position)) {
            renderNode.setRenderListener(new RenderListener() {
                @Override
                public void onRender(RenderNode renderNode, int width, int height) {
                    RenderHolder.this.onRenderFrame(renderNode.getLayoutBounds());
                }
            });
            renderNode.setIndexMapper(new IndexMapper() {
                @Override
                public int map(int index) {
                    return mapRenderIndex(index);
                }
            });
        } else {
            renderItem.attachView(renderView);
            renderItem.bindRenderNode();
        }



        // On the custom path attachView is not called here, so relayout does work only if the item
        // was attached earlier.
        renderItem.relayout();
    }

    public boolean usesCustomRender(BaseItem item, int position) {
        return false;
    }

    public int mapRenderIndex(int index) {
        return 0;
    }

    public void onRenderFrame(LayoutBounds lb) {

    }

    public void setBackgroundColor(int backgroundColor) {
        if (renderNode == null) {
            return;
        }
        renderNode.setBgColor(backgroundColor);
    }

    public void attachNode(Effect node) {
        renderNode.addChild(node);
    }

}
