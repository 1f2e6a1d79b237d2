/*
 * Default page that returns an empty view and ignores resumes and messages; activity must be set
 * before onCreateView, because the view is built with it as its context.
 */
package page;

import android.view.View;
import android.view.ViewGroup;

import com.gallaza.home.MHomeActivity;

/**
 * A page of the home (MHomeActivity): made by the home from its class, it gives the view the home
 * shows while the page is selected, and hears the home's resumes and app events.
 */
public class BasePage {
    public MHomeActivity activity;

    public View onCreateView(ViewGroup parent) {
        return new View(activity);
    }

    public void onResume() {
    }

    public void onMessage(int what, Object data) {
    }
}
