/*
 * Pull-to-refresh container whose refreshVisible flag, set through setRefreshVisible, switches its
 * touch handling. While the flag is false it neither intercepts nor consumes touches, so no pull
 * can start. setRefreshing only defers to the base class.
 */
package com.telnelor.pixelart.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PixelRefreshLayout extends SwipeRefreshLayout {
    public boolean refreshVisible = true;
    public PixelRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!refreshVisible) {
            // Not intercepting leaves the touch stream to the child views.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshVisible) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    public void setRefreshVisible(boolean visible) {
        refreshVisible = visible;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
    }
}
