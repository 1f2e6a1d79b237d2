/*
 * Runs onPrimaryAction either at once or after a rewarded video, depending on whether an ad
 * service exists. It also tracks whether the page is resumed.
 */
package com.telnelor.module.games;

import com.gallaza.service.activities.MBaseActivity;

import ad.RewardVideoAdManager;
import ads.AdServiceProvider;
import catalog.GameInfo;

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
     * Plays a rewarded video, then goes on to the primary action once the rewarded video is closed
     * (or fails to load); without an ad service (ads off) it goes on at once.
     */
    public void showAd() {
        if (AdServiceProvider.getAdService() == null) {
            onPrimaryAction();
            return;
        }
        // A one-element array, because the callback lambda can't assign a local variable.
        boolean[] rewarded = new boolean[1];
        new RewardVideoAdManager(this).load(code -> {
            if (code == 2) rewarded[0] = true;
            // This reads as code 1, or code 3 after an earlier 2. A 2 followed by a 3 runs the
            // action, while a 3 with no 2 before it does nothing.
            if (code == 1 || code == 3 && rewarded[0]) onPrimaryAction();
        });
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
