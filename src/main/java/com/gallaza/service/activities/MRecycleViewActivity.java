/*
 * Base screen for lists built from items in a recycler view. onCreate sets the layout, finds the
 * list view, clears the shared items list and lets the subclass fill it through onLoadData. Only
 * then does it create an ItemAdapter over those items and route clicks and long clicks to the
 * overridable onItemClick and onItemLongClick. Because onLoadData runs before the adapter exists,
 * every adapter helper checks for a null adapter first. Later changes to items are shown by
 * calling refreshAdapter or reload.
 */
package com.gallaza.service.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;

import com.gallaza.service.R;
import com.gallaza.widget.MRecycleView;

import app.list.BaseItem;
import app.list.LoadState;
import app.list.SpaceItem;

import app.util.ViewUtils;

import java.util.ArrayList;

/**
 * 使用recycleView+item的基本页面
 */
public class MRecycleViewActivity extends MBaseActivity {

    public MRecycleView recycleView;
    public ItemAdapter adapter;
    /**
     * Subclasses add rows here and call refreshAdapter to show them. The list is passed to
     * ItemAdapter once, in onCreate.
     */
    public ArrayList<BaseItem> items = new ArrayList<>();

    public void addEmptyItem() {
        SpaceItem spaceItem = new SpaceItem();
        spaceItem.setHeight(12);
        items.add(spaceItem);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        recycleView = findViewById(R.id.m_recycle_view);
        recycleView.setRecycleOrientation(RecyclerView.VERTICAL);

        items.clear();
        hideEmptyTip();
        // This runs before the adapter is created, so items is already filled when the adapter is
        // built below.
        onLoadData();

        adapter = new ItemAdapter(this, items);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    /**
     * Subclasses may return another layout, but it must contain the m_recycle_view and m_empty_tip
     * ids that onCreate and hideEmptyTip look up.
     */
    public int getLayoutId() {
        return R.layout.m_activity_recycle_view;
    }

    public void onLoadData() {
    }

    /**
     * 重新加载，清空条目并且重新加载
     */
    public void reload() {
        // Same order as in onCreate (clear, hide the empty tip, load), plus a refresh because the
        // adapter now exists.
        items.clear();
        hideEmptyTip();
        onLoadData();
        refreshAdapter();
    }

    public void addItem(BaseItem item) {
        items.add(item);
    }

    public void onItemClick(int itemId, BaseItem item) {

    }

    public void onItemLongClick(int itemId, BaseItem item) {

    }

    /**
     * Ends the adapter's loading state if there is one; it does nothing before onCreate has built
     * the adapter or when the adapter has no load state.
     */
    public void releaseCurrentItem() {
        if (adapter == null) {
            return;
        }

        LoadState loadState = adapter.getLoadState();
        if (loadState == null) {
            return;
        }
        loadState.finishLoading();
    }

    public void hideEmptyTip() {
        ViewUtils.setVisible((TextView) findViewById(R.id.m_empty_tip), false);
    }

    /**
     * Adds the 12-high spacer only when no rows were loaded; otherwise it leaves the list
     * unchanged.
     */
    public void addItemIfEmpty() {
        if (items.size() == 0) {
            addEmptyItem();
        }
    }

    public void refreshAndReset() {
        if (adapter == null) {
            return;
        }

        LoadState loadState = adapter.getLoadState();
        if (loadState == null) {
            return;
        }

        // Loading is finished first, then marked as having no more data, and only then is the
        // adapter notified, so the redraw sees both changes.
        loadState.finishLoading();
        loadState.markNoMore();
        adapter.notifyDataSetChanged();
    }

    /**
     * A null adapter means onCreate is still inside onLoadData, so the call returns without doing
     * anything.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }
}
