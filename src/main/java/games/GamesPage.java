/*
 * Stacks three RenderEngineView panels (header, stats and week chart) and a RecyclerView driven by
 * GameTrainingScreen in one vertical LinearLayout, wrapped in a NestedScrollView so it all scrolls
 * together. Resume and bus messages are forwarded to the screen. Message 70 also updates the week
 * chart's period.
 */
package games;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.telnelor.engine.render.RenderEngineView;
import com.telnelor.pixelart.activities.RecyclerViewActivity;

import layout.HeaderLayout;
import layout.StatsLayout;
import layout.WeekLayout;
import page.BasePage;

/**
 * The games page of the home: the category header, the memory games' stats with their week chart,
 * then the training screen (recent plays and game categories) in a list, all in one scroll.
 */
public class GamesPage extends BasePage {
    /**
     * Created with the page, so onResume and onMessage can reach it even before onCreateView runs.
     */
    public GameTrainingScreen screen = new GameTrainingScreen();
    public StatsLayout stats;
    public WeekLayout week;

    @Override
    public View onCreateView(ViewGroup parent) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // The header layout is not kept; only stats and week are needed later.
        new HeaderLayout(addEngineView(page)).setupLayout();
        stats = new StatsLayout(addEngineView(page), 3);
        stats.setupLayout();
        week = new WeekLayout(addEngineView(page), 3, 1);
        week.setupLayout();
        RecyclerView list = new RecyclerView(activity);
        RecyclerViewActivity.setupLayoutManager(list);
        // The outer NestedScrollView does the scrolling; with nested scrolling on, the list would
        // consume drags itself.
        list.setNestedScrollingEnabled(false);
        // Attaching the screen before the list is added to the page gives it its adapter up front.
        screen.attach(list);
        page.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NestedScrollView scroll = new NestedScrollView(activity);
        scroll.addView(page);
        return scroll;
    }

    /**
     * Appends a full-width, wrap-content engine view to the page and returns it for a layout to
     * draw into.
     */
    public RenderEngineView addEngineView(LinearLayout page) {
        RenderEngineView view = new RenderEngineView(activity, null);
        page.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void onResume() {
        screen.onResume();
    }

    @Override
    public void onMessage(int what, Object data) {
        // Runs for every message, before the week check.
        screen.onMessage(what, data);
        // 70: the stats' time selector chose a period; the week chart is rebuilt for it.
        if (what == 70 && week != null) {
            week.period = (Integer) data;
            week.setupLayout();
        }
    }
}
