/*
 * Adds a one-call way to give a RecyclerView a linear layout.
 */
package com.gallaza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view of the item screens: a RecyclerView laid out as a linear list.
 */
public class MRecycleView extends RecyclerView {

    public MRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a new LinearLayoutManager on each call, unreversed. The orientation is one of
     * RecyclerView.VERTICAL or HORIZONTAL.
     */
    public void setRecycleOrientation(int orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }
}
