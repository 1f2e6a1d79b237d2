/*
 * RenderItem that adds node2 when its render node is bound. With grid set, it maps each render
 * index to itself rather than to 0.
 */
package app.list;

import node.FilterEffect;

public class RenderGridItem extends RenderItem {
    public boolean grid = false;

    public FilterEffect node2 = new FilterEffect(null);


    public RenderGridItem() {
        // Runs after node2 exists and after RenderItem() has set view type 10006 and called
        // createNode.
        initRenderNode();
    }

    /**子类实现*/
    public void initRenderNode() {
        throw null;
    }

    @Override
    public int mapRenderIndex(int index) {

        if (grid) {
            return index;
        }

        return super.mapRenderIndex(index);
    }

    @Override
    public void bindRenderNode() {
        super.bindRenderNode();
        addNode(node2);
    }

    public RenderGridItem setGrid(boolean grid) {
        this.grid = grid;
        return this;
    }
}
