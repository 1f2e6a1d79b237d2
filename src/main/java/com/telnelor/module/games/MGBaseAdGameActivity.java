package com.telnelor.module.games;

import android.view.ViewGroup;

import com.gallaza.service.activities.MBaseActivity;

import ads.AdServiceProvider;
import catalog.GameInfo;
import core.CommonServiceInterface;

/**
 * A game page that may ask for an ad before its primary action. active is true while the page
 * is resumed.
 */
public class MGBaseAdGameActivity extends MBaseActivity {
    public boolean active;
    public GameInfo boundGame;

    public int getPageId() {
        return 0;
    }

    public void onPrimaryAction() {
    }

    /**
     * Shows the ad through the ad service, then goes on to the primary action; without an ad
     * service it goes on at once.
     */
    public void showAd() {
        CommonServiceInterface service = AdServiceProvider.getAdService();
        if (service != null) {
            service.show(this, (ViewGroup) findViewById(android.R.id.content));
        }
        onPrimaryAction();
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void bindGame(GameInfo game) {
        boundGame = game;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }
}
