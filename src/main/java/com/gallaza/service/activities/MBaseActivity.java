/*
 * Adds launch helpers, server-reply checks, toast and view shortcuts, and the account save and
 * remove flows on top of CLBaseActivity. Bus events arrive through onEvent and are passed on to
 * onMessage, and postEvent sends an event together with its data. The reply checks turn a null
 * reply or a known error code into a toast and return true, so callers return at once and read the
 * reply only when they get false. Saving and removing the user both go through UserManager.
 * removeUserInfo shows the m_loading_mask view while its request runs, and that view appears only
 * if the layout contains it, since showView skips an id it can't find.
 */
package com.gallaza.service.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.gallaza.service.R;
import com.gallaza.service.jsondata.AccountUserInfo;
import com.telnelor.mcourse.activities.CLBaseActivity;

import account.UserManager;
import core.HttpClient;
import json.JsonParams;
import network.HttpClient2;
import parser.JsonParser;
import report.ExitReporter;
import threadutil.ThreadUtils;

/**
 * Base of the com.gallaza screens: CLBaseActivity with their names. Events of the app event bus
 * arrive in onMessage.
 */
public class MBaseActivity extends CLBaseActivity {

    public static void launch(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that isn't an Activity, such as the application, has no task to start into,
        // and Android refuses startActivity from it without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, Class<?> cls) {
        launch(context, cls);
    }

    /**
     * Same check as handleResultError, under the name some callers use.
     */
    public static boolean handleServerError(CLBaseActivity activity, JsonParams result) {
        return handleResultError(activity, result);
    }

    public void openActivity(Activity activity, Class<?> cls) {
        launch(activity, cls);
    }

    @Override
    public void onEvent(int what, Object data) {
        onMessage(what, data);
    }

    /**
     * handleResponseError's first cases for any screen: no reply at all shows the network error,
     * 401 asks the user to sign in. True when handled here.
     */
    public static boolean handleResultError(CLBaseActivity activity, JsonParams result) {
        // A null reply means nothing came back from the server at all.
        if (result == null) {
            activity.showShortToast(R.string.m_tip_network_error);
            return true;
        }
        // 401: not logged in, the user is asked to sign in.
        if (JsonParser.getCode(result) == 401) {
            activity.showShortToast(R.string.need_login_first);
            return true;
        }
        return false;
    }

    public void onMessage(int what, Object data) {
    }

    public void postEvent(int what, Object data) {
        ExitReporter.report(what, data);
    }

    // Also called off the main thread (DoodlePublisher.publishDoodleArt).
    public void showMessage(int id) {
        // runOnUiThread runs the toast at once when already on the main thread and posts it
        // otherwise, because a Toast needs the main looper.
        runOnUiThread(() -> showShortToast(id));
    }

    public void showMessageText(String text) {
        runOnUiThread(() -> showShortToastText(text));
    }

    public void showView(int id) {
        View view = findViewById(id);
        // An id missing from the current layout is skipped silently.
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void hideView(int id) {
        View view = findViewById(id);
        // GONE, not INVISIBLE, so the view also gives up its layout space.
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * The title with the up arrow.
     */
    public void setActionBarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar leaves the title unchanged.
        if (actionBar == null) return;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(titleId);
    }

    public void setTitleText(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(title);
    }

    /**
     * Errors every screen answers alike: no reply at all, or a wrong verify code (405). True when
     * the reply was such an error and its message was shown.
     */
    public boolean handleResponseError(JsonParams result) {
        return handleResponseError(this, result);
    }

    public boolean handleResponseError(Activity activity, JsonParams result) {
        // For example, a null reply picks the network error and code 405 picks the verify-code
        // error. Code 401, or any other code, gives 0: nothing is shown and false is returned.
        int message = result == null ? R.string.m_tip_network_error
                : JsonParser.getCode(result) == 405 ? R.string.m_tip_verify_code_error : 0;
        // The toast goes through this activity, and the passed activity only decides whether to
        // skip it. A finishing screen still gets true, so its caller stops either way.
        if (message != 0 && !activity.isFinishing()) {
            showToast(message);
        }
        return message != 0;
    }

    /**
     * Stores the user a login or registration reply names, tells every screen (event 32) and then
     * fetches the rest of the user's record (logo, points, amount).
     */
    public void saveUserInfo(AccountUserInfo info) {
        // The record is stored before listeners are told, so whatever they read is already the new
        // user. The slower refresh of the record runs on a background thread afterwards.
        UserManager.store(info);
        UserManager.notifyChanged();
        ThreadUtils.executeOnPrimary(() -> HttpClient2.refreshUserInfo(null));
    }

    public void onLoginSuccess(AccountUserInfo info) {
        saveUserInfo(info);
    }

    /**
     * Asks the server to remove the user's data; once it has, the user is logged out and the
     * stored record cleared.
     */
    public void removeUserInfo() {
        // Without a logged-in user no request is sent.
        if (!UserManager.isLoggedIn()) {
            showToast(R.string.need_login_first);
            return;
        }
        showView(R.id.m_loading_mask);
        ThreadUtils.executeOnPrimary(new ThreadUtils.BackgroundTask<JsonParams>() {
            @Override
            public JsonParams doInBackground() {
                return HttpClient.post(new JsonParams(), "https://203.0.113.1:9443/app/user/removeinfo");
            }

            @Override
            public void onSuccess(JsonParams result) {
                // The mask is hidden before any check, so it goes away on every outcome.
                hideView(R.id.m_loading_mask);
                // A null reply or a 405 has already been shown as a toast.
                if (handleResponseError(result)) {
                    return;
                }
                // Any other reply is judged only by its success flag.
                if (JsonParser.isSuccess(result)) {
                    UserManager.currentUser.logout(MBaseActivity.this);
                    showToast(R.string.m_tip_user_info_removed);
                } else {
                    showToast(R.string.m_tip_user_info_remove_failed);
                }
            }
        });
    }
}
