/*
 * Adds page-by-page loading to MRecycleViewActivity. A subclass counts pages with currentPage,
 * loads each one, and then calls onPageLoaded with the rows or onLoadFailed. Both settle the
 * adapter's LoadState and redraw the list.
 */
package com.telnelor.module.activities;

import com.gallaza.service.activities.MRecycleViewActivity;

import java.util.List;

import app.list.LoadState;
import app.list.SpaceItem;
import app.util.ViewUtils;
import catalog.GameInfo;

/**
 * A paged list page of the games module. The list's footer asks the LoadState for the next page;
 * the subclass loads it and reports back through onPageLoaded or onLoadFailed.
 */
public class MGRecycleViewActivity extends MRecycleViewActivity {
    /**
     * A page shorter than this means the server has no more rows.
     */
    public static final int PAGE_SIZE = 16;
    public int currentPage = 0;
    public GameInfo boundGame;
    public final RefreshLayout refreshLayout = new RefreshLayout();

    /**
     * Hands the page loader to the list adapter's footer.
     */
    public class RefreshLayout {
        public int loadThreshold;

        public void setLoadState(LoadState state) {
            // The state is put on the adapter and the list is redrawn, so its footer shows the
            // state at once.
            adapter.loadState = state;
            refreshAdapter();
        }

        public void setLoadThreshold(int threshold) {
            loadThreshold = threshold;
        }
    }

    public SpaceItem addSpacer() {
        // The spacer is added straight to the items and returned so the caller can adjust it.
        SpaceItem spaceItem = new SpaceItem().setHeight(12);
        items.add(spaceItem);
        return spaceItem;
    }

    public int getPageId() {
        return 0;
    }

    public void hideEmptyView() {
        hideEmptyTip();
    }

    public void notifyItemsChanged() {
        refreshAdapter();
    }

    /**
     * A short or missing page is the last one; an empty list then shows the empty tip.
     */
    public void onPageLoaded(List<?> page) {
        LoadState state = adapter.getLoadState();
        if (state != null) {
            state.finishLoading();
            // For example, a page of 10 rows marks the end, while a page of 16 leaves loading
            // open; a null page also marks the end.
            if (page == null || page.size() < PAGE_SIZE) {
                state.markNoMore();
            }
        }
        // The empty tip shows only when the list is still empty and this page added nothing.
        if (items.isEmpty() && (page == null || page.isEmpty())) {
            ViewUtils.setVisible(findViewById(com.gallaza.service.R.id.m_empty_tip), true);
        }
        refreshAdapter();
    }

    public void onLoadFailed() {
        LoadState state = adapter.getLoadState();
        if (state != null) {
            state.finishLoading();
            // Loading stops and the state is marked retryable, so the next page can be asked for
            // again.
            state.retryable = true;
        }
        refreshAdapter();
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void bindGame(GameInfo game) {
        boundGame = game;
    }
}
