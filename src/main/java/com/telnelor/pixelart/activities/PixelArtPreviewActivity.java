/*
 * Shows a preview list by plugging a PreviewHelper into the RecyclerViewActivity setup.
 * createAdapter, called from the base onCreate, builds and initialises the helper, then wraps its
 * items list in PreviewAdapter. The adapter forwards view holder creation and layout choice to
 * that same helper, so the helper and the adapter share one items list.
 */
package com.telnelor.pixelart.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import preview.PreviewHelper;

import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;

public class PixelArtPreviewActivity extends RecyclerViewActivity {
    public PreviewAdapter previewAdapter;
    public PreviewHelper previewHelper;

    public PixelArtPreviewActivity() {
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        previewHelper = new PreviewHelper(this);
        // init runs before items is read, so the adapter is built over the list the helper
        // prepared.
        previewHelper.init();
        previewAdapter = new PreviewAdapter(this, previewHelper.items);
        return previewAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class PreviewAdapter extends BaseRecyclerAdapter {
        public PreviewAdapter(Context context, ArrayList list) {
            super(context, list);
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
            return previewHelper.createViewHolder(view, viewType);
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return previewHelper.getItemLayoutRes(viewType);
        }
    }
}
