/*
 * Fills the header render layout. It sets a 12dp left padding, then adds a header item, a 12dp
 * spacer and five selector items for categories 3, 4, 5, 6 and 2, each attached to that header
 * item. RenderLayout stacks them in this order when it computes the extent.
 */
package layout;

import com.telnelor.engine.render.RenderEngineView;

import app.util.ViewUtils;

import sections.HeaderItem;
import sections.SelectorItem;
import sections.SpacerItem;

/**
 * 头部信息布局
 */
public class HeaderLayout extends RenderLayout {
    public HeaderLayout(RenderEngineView view) {
        super(view);
    }

    @Override
    public void createItems() {
        // The padding goes on the shared render node, so it applies to every item added below.
        super.renderService.getPadding().setLeft(ViewUtils.dpToPx(12));

        //头部
        HeaderItem headerItem=new HeaderItem(super.renderService);
        super.items.add(headerItem);

        //间隔
        SpacerItem spacerItem=new SpacerItem(super.renderService,ViewUtils.dpToPxInt(12));
        super.items.add(spacerItem);

        //分类图标选择器
        SelectorItem selectorMemory=new SelectorItem(super.renderService, 3)
                .attach(headerItem);
        // All five selectors attach to the same headerItem; their order in items is their
        // top-to-bottom order.
        super.items.add(selectorMemory);

        //分类图标选择器
        SelectorItem selectorSpatial=new SelectorItem(super.renderService,4)
                .attach(headerItem);
        super.items.add(selectorSpatial);

        //分类图标选择器
        SelectorItem selectorAttention=new SelectorItem(super.renderService, 5)
                .attach(headerItem);
        super.items.add(selectorAttention);

        //分类图标选择器
        SelectorItem selectorVisual=new SelectorItem(super.renderService, 6)
                .attach(headerItem);
        super.items.add(selectorVisual);

        //分类图标选择器
        SelectorItem selectorStats=new SelectorItem(super.renderService,2)
                .attach(headerItem);
        super.items.add(selectorStats);
    }
}
