package com.telnelor.pixelart;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bank.BaseFragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.telnelor.pixelart.activities.AdBaseActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;
import com.telnelor.pixelart.ui.user.UserFragment;
import com.telnelor.pixelart.ui.works.WorksFragment;

import app.util.ViewUtils;

import app.tilecache.PixelManager;

import app.gallery3.PublishedArtsFragment;

import app.session.SessionManager;

import navigation.TabItem;

/**
 * Hosts four bottom-navigation tabs, each showing one lazily created fragment in a single
 * container. Tab selection goes through the listener set in onCreate, which records currentTab and
 * calls showFragment, and onResume reselects currentTab so the same tab comes back after
 * returning. showFragment keeps every added fragment in the manager and switches between them by
 * hiding the primary navigation fragment and showing the chosen one. Events sent to the activity
 * are passed on to each fragment created so far.
 */
public class MainActivity extends AdBaseActivity {
    public AHBottomNavigation bottomNavigation;
    /**
     * titleIds and iconIds are paired by index, and the tab index is also the fragments index, so
     * the three arrays must keep the same order and length.
     */
    public int[] titleIds = {
            R.string.tab_works,
            R.string.tab_discover,
            R.string.tab_published,
            R.string.tab_me,
    };

    public int[] iconIds = {
            R.drawable.m_svg_ic_home_pixel_edit,
            R.drawable.ic_dashboard_black_24dp,
            R.drawable.ic_works,
            R.drawable.ic_tab_me,
    };

    /**
     * Filled lazily by getFragment. Indexes 0 to 3 match the four tabs.
     */
    public BaseFragment[] fragments = new BaseFragment[4];

    @Override
    public void onEvent(int what, Object data) {
        super.onEvent(what, data);
        // Tabs never opened have no fragment yet and get no events.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                fragments[i].onEvent(what, data);
            }
        }
    }

    public final void initTabs() {
        for (int i = 0; i < titleIds.length; i++) {
            int titleId = titleIds[i];
            int iconId = iconIds[i];
            TabItem item = new TabItem(titleId, iconId, 0);
            bottomNavigation.addItem(item);
        }
    }

    public final BaseFragment getFragment(int id) {
        // An id from 0 to 3 always gets a fragment; any other id throws
        // ArrayIndexOutOfBoundsException on the array access.
        if (fragments[id] == null) {
            if (id == 0) {
                fragments[id] = new WorksFragment();
            } else if (id == 1) {
                fragments[id] = new HomeDiscoverFragment();
            } else if (id == 2) {
                fragments[id] = new PublishedArtsFragment();
            } else if (id == 3) {
                fragments[id] = new UserFragment();
            }
        }
        return fragments[id];
    }

    public void selectTab(int tabIndex) {
        bottomNavigation.setCurrentItem(tabIndex);
    }

    public final void showFragment(int position) {
        final BaseFragment fragment = getFragment(position);
        fragment.setBaseActivity(this);

        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Log.d("MainActivity", "fragment - isAdded:" + fragment.isAdded());
        // Each fragment is added only once; later switches just hide and show it, so its state and
        // views are kept.
        if (!fragment.isAdded()) {
            transaction.add(R.id.nav_host_fragment_activity_main, fragment, fragment.getTagName());
        }
        Fragment currentFragment = fm.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            // If the chosen fragment is already primary it is hidden and shown in the same
            // transaction, which leaves it visible.
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        transaction.setPrimaryNavigationFragment(fragment);
        Log.d("MainActivity", "showFragment: " + position + ", fragment:" + fragment);
        // Allowing state loss lets a switch commit after state was saved, at the cost of that
        // change not being restored later.
        transaction.commitAllowingStateLoss();
        setTitle(titleIds[position]);
    }

    /**
     * Updated by the tab listener and read by onResume to reselect the same tab.
     */
    public int currentTab = 0;

    @Override
    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNavigation = findViewById(R.id.bottom_nav_bar);

        initWindowStyle(true);

        initTabs();
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setAccentColor(ViewUtils.getColor(R.color.pixel_accent));
        bottomNavigation.setInactiveColor(Color.parseColor("#FF5f5f5f"));

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                Log.d("MainActivity", "onTabSelected:::" + position + ",wasSelected:" + wasSelected);
                currentTab = position;
                showFragment(position);
                return true;
            }
        });
        SessionManager.getInstance().attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        selectTab(currentTab);
        // Runs on every resume, not only the first.
        PixelManager.init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
