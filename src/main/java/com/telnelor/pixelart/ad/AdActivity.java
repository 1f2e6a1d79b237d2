/*
 * Base activity that creates a banner ad provider in onCreate and forwards each lifecycle event to
 * it. Creation is skipped when ad-free mode is on, when the market check passes, or when adEnabled
 * is false. In those cases the provider stays null, and every forwarding call checks for null
 * first. onStart shows the ad in the ad_container view once per instance, before forwarding the
 * start event. A granted permission result with request code 1 triggers reloadAd.
 */
package com.telnelor.pixelart.ad;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.BaseActivity;

import app.update.AppMarket;

import adprovider.AdFactory;

import app.ads.AdManager;

import provider.BannerAdProvider;

public class AdActivity extends BaseActivity {

    /**
     * Stays null when creation was skipped or the factory returned nothing.
     */
    public BannerAdProvider adCallbacks;
    /**
     * Set on the first onStart whether or not a provider exists, so showAd is tried at most once
     * per instance.
     */
    public boolean adAttached = false;
    /**
     * Blocks showing and reloading only; lifecycle events are still forwarded.
     */
    public boolean adDisabled = false;
    /**
     * Read during onCreate, so it must be set to false before then, for example in a subclass
     * field initializer.
     */
    public boolean adEnabled = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (adCallbacks != null)
            adCallbacks.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdManager.isAdFree()) {
            return;
        }
        if (AppMarket.isMarketAllowed()) {
            return;
        }
        if (!adEnabled) {
            return;
        }
        // Keeps an existing provider, so a repeated onCreate on the same instance creates no
        // second one.
        if (adCallbacks == null) {
            adCallbacks = AdFactory.create();
            if(adCallbacks!=null){
                adCallbacks.onActivityCreated(this,savedInstanceState);
            }
        }
    }

    @Override
    public void onPause() {
        if (adCallbacks != null)
            adCallbacks.onActivityPaused(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads only for request code 1 with the first result granted, and only on API 23 and
        // above.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    reloadAd();
                }
            }
        }
    }

    public void reloadAd() {
        Log.d("AdActivity", "=========callReloadAd====");
        // Any exception from the provider's reload is caught and printed here rather than passed
        // to the caller.
        try {
            if (adDisabled) {
                return;
            }
            if (adCallbacks != null)
                adCallbacks.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adCallbacks != null)
            adCallbacks.onActivityResumed(this);
    }

    @Override
    public void onStart() {
        if (!adAttached) {
            adAttached = true;
            if (adCallbacks != null && !adDisabled) {
                // findViewById returns null when the layout has no ad_container, and that null is
                // passed on to the provider.
                adCallbacks.showAd(this, (ViewGroup) findViewById(R.id.ad_container));
            }
        }
        super.onStart();
        if (adCallbacks != null)
            adCallbacks.onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adCallbacks != null)
            adCallbacks.onActivityStopped(this);
    }
}
