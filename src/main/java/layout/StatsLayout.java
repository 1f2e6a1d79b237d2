/*
 * Lays out a 56dp stats bar with a stats icon, a title and a time-range segment control, all added
 * as render nodes. applyBounds sizes and places them from the bounds it is given. Picking a
 * segment reports event 70, with period 1 for the first segment and 2 for any other.
 */
package layout;

import android.graphics.Bitmap;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.module.games.R;

import app.util.ViewUtils;

import app.layout.LayoutBounds;

import report.ExitReporter;

import sections.GameStatItem;

import core.AppContext;

import node.FilterEffect;
import effects.SegmentControl;
import node.TextButton;

import svg.SvgRenderer;

public class StatsLayout extends RenderLayout {

    /**
     * Passed to GameStatItem.getDefaultPeriod to choose the segment selected at start.
     */
    public int category;

    public StatsLayout(RenderEngineView view, int category) {
        super(view);
        this.category=category;
    }

    @Override
    public int computeExtent(int parentWidth) {
        // Fixed at 56dp for any width, since no LayoutItems are stacked here.
        return ViewUtils.dpToPxInt(56);
    }

    public FilterEffect statsIcon;
    public TextButton statsTitle;
    public SegmentControl timeSelector;

    @Override
    public void createItems() {
        final int gapMedium=ViewUtils.dpToPxInt(12);
        super.renderService.setSpacing(gapMedium);

        //图标
        Bitmap iconBitmap= SvgRenderer.render(R.drawable.mg_svg_ic_fill_stats,24,0xFF21326C);
        statsIcon=new FilterEffect(iconBitmap);

        //标题
        statsTitle=new TextButton(formatLabel(R.string.mg_game_stats_games),0xFF21326C);

        //添加到渲染队列
        super.addNode(statsIcon);
        super.addNode(statsTitle);

        //设置字体
        statsTitle.getPadding().reset();
        // The title padding is reset so the text starts at the position applyBounds sets.
        statsTitle.setTextSize(15);

        //时间段选择
        String[] titles= AppContext.getResources().getStringArray(R.array.mg_games_stats_time);
        timeSelector=new SegmentControl(titles,0xFF21326C,0xFFE1E8FF){
            @Override
            public void onSegmentSelected(int index) {
                super.onSegmentSelected(index);
                // super runs first so the control keeps its own selection handling before the
                // layout reports the change.
                StatsLayout.this.onTimeChanged(index);
            }
        };
        timeSelector.setSelectedIndex(GameStatItem.getDefaultPeriod(category));
        super.addNode(timeSelector);
    }

    @Override
    public void applyBounds(LayoutBounds hitBounds) {
        // One scaled size serves as the icon's side and the title's height, so both are centered
        // on the same line.
        int child=hitBounds.scale(0.7f);

        statsIcon.setSize(child,child);
        statsIcon.setTop(hitBounds.centerY(child));

        statsTitle.setSize(hitBounds.width,child);
        // The title starts 12dp past the icon's width; the icon's left is not changed here.
        statsTitle.setPosition(ViewUtils.dpToPxInt(12)+child,hitBounds.centerY(child));

        int controlWidth=ViewUtils.dpToPxInt(136);
        int controlHeight=hitBounds.scale(0.7f);

        timeSelector.setSize(controlWidth,controlHeight);
        // The 136dp control is right-aligned: its x is the bounds width minus 136dp.
        timeSelector.setPosition(hitBounds.width-controlWidth,hitBounds.centerY(controlHeight));
    }

    public void onTimeChanged(int index){
        // Index 0 maps to period 1; any other index maps to 2.
        int period=index==0?1:2;
        ExitReporter.report(70,period);
    }
}
