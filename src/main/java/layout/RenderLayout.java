/*
 * Base for layouts drawn into a RenderEngineView's render node. setupLayout clears the node,
 * installs an extent provider and a tap listener, then calls resetLayout. resetLayout has the
 * subclass rebuild items in createItems, lays them out and asks for a redraw. Taps are hit-tested
 * inside the node's padding and passed to applyBounds, which does nothing here. The height comes
 * from computeExtent, which by default stacks the items.
 */
package layout;

import com.telnelor.engine.render.RenderEngineView;

import app.util.ViewUtils;

import app.layout.LayoutBounds;

import app.engine.node.RenderNode;

import sections.LayoutItem;

import node.Effect;

import callbacks.ExtentProvider;
import app.engine.listener.RenderListener;

import java.util.ArrayList;

public class RenderLayout {

    public RenderEngineView view;
    public RenderNode renderService;
    public ArrayList<LayoutItem> items=new ArrayList<>();

    public RenderLayout(RenderEngineView view) {
        this.view = view;
        // The render node is taken once from the view; every child, padding and listener goes
        // through it.
        this.renderService =view.getRenderNodeService();
    }

    public void addNode(Effect renderEffect){
        renderService.addChild(renderEffect);
    }

    public void refresh(){
        renderService.invalidateLayout();
    }

    public final void setupLayout(){
        // Children are cleared first so a second setupLayout does not keep the nodes added by the
        // earlier createItems.
        renderService.clearChildren();

        renderService.setExtentProvider(new ExtentProvider() {
            @Override
            public int getExtent(int parent) {
                // A parent width of zero or less gives extent 0 without asking the items.
                if(parent<=0){
                    return 0;
                }
                return computeExtent(parent);
            }
        });

        renderService.setRenderListener(new RenderListener() {
            @Override
            public void onRenderTap(RenderNode node, int offsetX, int offsetY) {
                //扣除内边距后进行命中检测
                int hitX=offsetX-node.getPadding().getLeft();
                int hitY=offsetY-node.getPadding().getTop();
                LayoutBounds hitBounds=node.hitTest(hitX,hitY);
                applyBounds(hitBounds);
            }
        });

        resetLayout();
    }

    public void layoutItems(){
        int size=items.size();
        LayoutItem item;
        for(int loop=0;loop<size;loop++){
            item=items.get(loop);
            item.layout();
        }
    }

    public int computeExtent(int parentWidth){
        int size=items.size();
        LayoutItem item;
        int offset=0;
        for(int loop=0;loop<size;loop++){
            item=items.get(loop);
            // Each item gets the running sum as its offset: extents 50, 20 and 30 give offsets 0,
            // 50 and 70 and a total of 100, plus the top padding.
            item.setOffset(offset);
            offset+=item.getExtent(parentWidth);
        }
        return offset+renderService.getPadding().getTop();
    }

    public void createItems(){

    }

    public void applyBounds(LayoutBounds hitBounds){

    }

    public String formatLabel(int stringId){
        return ViewUtils.getString(stringId);
    }

    public final void resetLayout(){
        // items is cleared before createItems, so a rebuild does not add every item twice.
        items.clear();
        createItems();
        layoutItems();
        requestRedraw();
    }

    /**
     * 通知界面刷新
     */
    public void requestRedraw(){
        // Invalidating the node and requesting view layout makes the extent provider run again
        // with the new items.
        renderService.invalidateLayout();
        view.requestLayout();
    }
}
