package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stands in for the AHBottomNavigation library (2.2.0 is built on the old support library, whose
 * design/compat artifacts Maven Central does not serve): a row of tabs, each an icon over its
 * title, tinted with the accent colour when selected. Selecting a tab tells the listener.
 */
public class AHBottomNavigation extends LinearLayout {
    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final ArrayList<TextView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int accentColor = 0xFF000000, inactiveColor = 0xFF808080;
    private int current = -1;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(AHBottomNavigationItem item) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setText(item.titleRes);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        int position = tabs.size();
        tab.setOnClickListener(v -> setCurrentItem(position));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        refreshColors();
    }

    public int getItemsCount() {
        return tabs.size();
    }

    /**
     * Ignored in this stub, so titles always show; in the library the state decides when tab
     * titles are shown or hidden.
     */
    public void setTitleState(TitleState state) {
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refreshColors();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refreshColors();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int position) {
        boolean wasSelected = position == current;
        current = position;
        refreshColors();
        if (listener != null) {
            listener.onTabSelected(position, wasSelected);
        }
    }

    private void refreshColors() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == current ? accentColor : inactiveColor);
        }
    }
}
