package com.gallaza.service.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.gallaza.service.R;
import com.telnelor.mcourse.activities.CLBaseActivity;

import json.JsonParams;
import parser.JsonParser;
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

    /**
     * The server answers every screen handles the same way: 401 (not logged in) asks the user to
     * sign in. True when the result was handled here.
     */
    public static boolean handleResultError(Activity activity, JsonParams result) {
        if (JsonParser.getCode(result) == 401) {
            Toast.makeText(activity, R.string.need_login_first, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static boolean handleServerError(Activity activity, JsonParams result) {
        return handleResultError(activity, result);
    }

    public void openActivity(Activity activity, Class<?> cls) {
        launch(activity, cls);
    }

    @Override
    public void onEvent(int what, Object data) {
        onMessage(what, data);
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
