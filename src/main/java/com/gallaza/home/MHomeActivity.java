/*
 * Hosts several pages in one container with a tab bar. createPage builds each page by reflection
 * and adds its hidden view and an equal-width tab; showPage makes exactly one page visible and
 * selects its tab. Resume and message events reach every page, visible or not.
 */
package com.gallaza.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gallaza.service.activities.MBaseActivity;
import com.telnelor.pixelart.R;

import java.util.ArrayList;

import handler.UiHandler;
import page.BasePage;

/**
 * Home host: pages made by createPage, one tab each (badge icon and title), one page shown at a
 * time; the banner area below is handed to the host app (request 2).
 */
public class MHomeActivity extends MBaseActivity {
    public final ArrayList<PageItem> pages = new ArrayList<>();
    public ViewGroup pageContainer;
    public LinearLayout tabBar;
    /**
     * Stays -1 until the first page is made; createPage then shows page 0.
     */
    public int currentPage = -1;

    public static class PageItem {
        public BasePage page;
        public View view;
        public TextView tab;
        public int badgeRes;
        public int menuRes;
        public boolean swipe;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_home);
        pageContainer = findViewById(R.id.m_home_pages);
        tabBar = findViewById(R.id.m_home_tabs);
        UiHandler.request(2, findViewById(R.id.home_banner_wrapper));
    }

    /**
     * Makes the page from its class, adds its view and its tab; the first page is shown.
     */
    public PageItem createPage(Class<? extends BasePage> pageClass, int badgeRes, int menuRes, boolean swipe) {
        PageItem item = new PageItem();
        try {
            // The page class needs a no-argument constructor that can be reached; a failure is
            // rethrown with the class name.
            item.page = pageClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(pageClass.getName(), e);
        }
        // Set before onCreateView, so the activity is already there while the page builds its
        // view.
        item.page.activity = this;
        item.badgeRes = badgeRes;
        item.menuRes = menuRes;
        item.swipe = swipe;
        item.view = item.page.onCreateView(pageContainer);
        // Hidden until showPage picks it.
        item.view.setVisibility(View.GONE);
        pageContainer.addView(item.view);

        // Taken before the add, so it is this page's position both in pages and in the tab bar.
        final int index = pages.size();
        item.tab = new TextView(this);
        item.tab.setText(menuRes);
        item.tab.setGravity(Gravity.CENTER);
        item.tab.setCompoundDrawablesWithIntrinsicBounds(0, badgeRes, 0, 0);
        item.tab.setOnClickListener(v -> showPage(index));
        // Width 0 with weight 1 gives every tab an equal share of the bar.
        tabBar.addView(item.tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pages.add(item);
        // The page is added first because showPage walks the list.
        if (currentPage < 0) showPage(0);
        return item;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (PageItem item : pages) item.page.onResume();
    }

    @Override
    public void onMessage(int what, Object data) {
        for (PageItem item : pages) item.page.onMessage(what, data);
    }

    public void showPage(int index) {
        for (int i = 0; i < pages.size(); i++) {
            // An index outside the list hides every page and selects no tab.
            pages.get(i).view.setVisibility(i == index ? View.VISIBLE : View.GONE);
            pages.get(i).tab.setSelected(i == index);
        }
        currentPage = index;
    }
}
