/*
 * Base screen that can show ads. showAd places an ad from AdServiceProvider into a container, but
 * only when a service exists and DebugConfig.adEnabled is set. createLifecycleCallbacks uses the
 * same flag to choose between ad-aware lifecycle callbacks that target the AdFrame container and
 * the parent's default callbacks.
 */
package com.telnelor.pixelart.activities;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telnelor.pixelart.R;

import adview.AdLifecycleCallbacks;
import ads.AdServiceProvider;
import config.DebugConfig;
import core.CommonServiceInterface;

public class AdBaseActivity extends BaseActivity {
    /**
     * Returns without doing anything when there is no ad service or when ads are disabled in
     * DebugConfig.
     */
    public static void showAd(Activity activity, ViewGroup container) {
        CommonServiceInterface adsdk = AdServiceProvider.getAdService();
        if (adsdk == null) return;
        if (!DebugConfig.adEnabled) return;
        adsdk.show(activity, container);
    }

    /**
     * Shows a native ad in a list row's ad panel.
     */
    public void bindAdPanel(RelativeLayout panel) {
        showAd(this, panel);
    }

    /**
     * Shows the ad in this screen's AdFrame, when there is an ad service.
     */
    public void setupAd() {
        showAd(this, findViewById(R.id.AdFrame));
    }

    /**
     * Light screens get dark status-bar icons.
     */
    public void initWindowStyle(boolean light) {
        // The light-status-bar flag exists only from API 23. setSystemUiVisibility replaces the
        // whole flag set, so other system UI flags are cleared at the same time.
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Application.ActivityLifecycleCallbacks createLifecycleCallbacks() {
        // With ads enabled, the callbacks place ads into R.id.AdFrame, using the service that
        // AdServiceProvider supplies when asked.
        if (DebugConfig.adEnabled) {
            return new AdLifecycleCallbacks() {
                @Override
                public int getAdContainerId() {
                    return R.id.AdFrame;
                }
                @Override
                public CommonServiceInterface provideAdService() {
                    return AdServiceProvider.getAdService();
                }
            };
        } else {
            return super.createLifecycleCallbacks();
        }
    }
}
