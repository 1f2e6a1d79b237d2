package com.telnelor.pixelart.activities;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telnelor.pixelart.R;

import adview.AdLifecycleCallbacks;
import ads.AdServiceProvider;
import config.DebugConfig;
import core.CommonServiceInterface;

public class AdBaseActivity extends BaseActivity {
    /**
     * Does nothing when there is no ad service or when ads are turned off in DebugConfig.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Application.ActivityLifecycleCallbacks createLifecycleCallbacks() {
        // DebugConfig.adEnabled is read when the callbacks are created. The ad callbacks are given
        // R.id.AdFrame as the container id.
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
