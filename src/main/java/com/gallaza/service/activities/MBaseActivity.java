package com.gallaza.service.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.telnelor.mcourse.activities.CLBaseActivity;

import json.JsonParams;
import report.ExitReporter;

/**
 * Base of the com.gallaza screens: CLBaseActivity with their names. Events of the app event bus
 * arrive in onMessage.
 */
public class MBaseActivity extends CLBaseActivity {

    public static void launch(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, Class<?> cls) {
        launch(context, cls);
    }

    public void openActivity(Activity activity, Class<?> cls) {
        launch(activity, cls);
    }

    @Override
    public void onEvent(int what, Object data) {
        onMessage(what, data);
    }

    /**
     * Handles a reply the caller need not look at further: no reply at all (network failure) shows
     * the network error. Any reply is left to the caller.
     */
    public static boolean handleResultError(CLBaseActivity activity, JsonParams result) {
        if (result != null) {
            return false;
        }
        activity.showShortToast(com.telnelor.pixelart.R.string.load_failed);
        return true;
    }

    public void onMessage(int what, Object data) {
    }

    public void postEvent(int what, Object data) {
        ExitReporter.report(what, data);
    }

    public void showMessage(int id) {
        showShortToast(id);
    }

    public void showMessageText(String text) {
        showShortToastText(text);
    }

    public void showView(int id) {
        View view = findViewById(id);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void hideView(int id) {
        View view = findViewById(id);
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * The title with the up arrow.
     */
    public void setActionBarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(titleId);
    }

    public void setTitleText(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(title);
    }
}
