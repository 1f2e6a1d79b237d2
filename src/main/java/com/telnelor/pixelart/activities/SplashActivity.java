/*
 * Customises the shared MSplashActivity. onPreLoad puts this app's logo and slogan on views
 * provided by the base class, and onLoadAd shows an ad in its container through AdBaseActivity.
 * finishSplash launches PMainEditorActivity with no transition animation before letting the base
 * class finish.
 */
package com.telnelor.pixelart.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telnelor.pixelart2.activities.PMainEditorActivity;
import com.gallaza.service.activities.MBaseActivity;
import com.gallaza.service.activities.MSplashActivity;
import com.telnelor.pixelart.R;

public class SplashActivity extends MSplashActivity {
    public SplashActivity() {
    }

    @Override
    public void onPreLoad() {
        super.onPreLoad();
        logoView.setImageResource(R.drawable.logo96);
        sloganView.setText(R.string.splash_slogan);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finishSplash() {
        MBaseActivity.launchActivity(this, PMainEditorActivity.class);
        overridePendingTransition(0, 0);
        super.finishSplash();
    }

    @Override
    public void onLoadAd() {
        super.onLoadAd();
        AdBaseActivity.showAd(this, this.container);
    }
}
