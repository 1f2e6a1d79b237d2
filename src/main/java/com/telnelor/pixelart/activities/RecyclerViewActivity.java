/*
 * Base screen for a single vertical RecyclerView list. onCreate inflates getLayoutResId, finds the
 * view from getRecyclerId, calls setupRecycler and then createAdapter. Subclasses override these
 * hooks to change the layout, the list setup or the content. The default createAdapter returns
 * null, which leaves the list without an adapter.
 */
package com.telnelor.pixelart.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseRecyclerAdapter;
import com.telnelor.pixelart.R;

public class RecyclerViewActivity<T> extends BaseActivity {
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter<T> adapter;

    public RecyclerViewActivity() {
    }

    public static void setupLayoutManager(RecyclerView view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        view.setLayoutManager(layoutManager);
    }

    public BaseRecyclerAdapter<T> createAdapter() {
        return null;
    }

    public void setupRecycler(RecyclerView view) {
        setupLayoutManager(view);
    }

    public int getLayoutResId() {
        return R.layout.activity_recycler_view;
    }

    public int getRecyclerId() {
        return R.id.recycle_view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        recyclerView = findViewById(getRecyclerId());
        this.setupRecycler(this.recyclerView);
        // createAdapter is called after the layout manager is set up, so an adapter built here is
        // attached to a fully configured list.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }
}
