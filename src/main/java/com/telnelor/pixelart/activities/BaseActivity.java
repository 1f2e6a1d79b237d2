/*
 * Common base for this app's screens. It provides toasts, loading-overlay helpers, action-bar
 * title and toolbar setup, a share dialog and login gating. checkLogin shows a "YES_NO" confirm
 * dialog, and onDialogResult sends its positive answer to onLoginConfirmed, which opens the user
 * page. onDialogResult also forwards "YES_NO_LISTENER" answers to dialogListener, after giving the
 * subclass's onDialogButton the first chance to handle them. Event 65 closes the screen, and
 * onDestroy reports the exit before tearing down.
 */
package com.telnelor.pixelart.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.qq.e.R;
import com.telnelor.mcourse.activities.CLBaseActivity;
import com.gallaza.service.activities.MUserLoginActivity;

import dialog.DialogUtils;

import events.EventListener;

import report.ExitReporter;

import account.UserManager;

import app.share.ShareDialog;
import app.share.ToolbarUtils;

import app.util.ViewUtils;

public class BaseActivity extends CLBaseActivity implements EventListener {

    /**
     * Receives the answer of "YES_NO_LISTENER" dialogs as a boolean that is true only for the
     * positive button.
     */
    public DialogUtils.ConfirmListener dialogListener;

    /**
     * Starts the given screen with a plain intent that carries no extras.
     */
    public static void startActivity(Context packageContext, Class cls) {
        Intent intent = new Intent(packageContext, cls);
        packageContext.startActivity(intent);
    }

    @Override
    public void showLoading() {
        View view = findViewById(R.id.page_loading);
        if (view == null) return;
        ViewUtils.setVisibility(view, View.VISIBLE);
    }

    @Override
    public void showShortToast(int id) {
        showToast(id, false);
    }

    @Override
    public void showShortToastText(String tip) {
        showToastText(tip, false);
    }

    public boolean checkLoginWithDefaultMessage() {
        return checkLogin(R.string.need_login_first);
    }

    public void onTitleChanged(int titleId) {
    }

    /**
     * Returns true right away for a logged-in user. Otherwise it shows a "YES_NO" dialog with the
     * given tip and returns false; the user's answer arrives later through onDialogResult.
     */
    public boolean checkLogin(int tipId) {
        boolean logon = UserManager.current.isLoggedIn();
        if (logon) return true;
        DialogUtils.showConfirmDialog(this, getString(R.string.check_login_title), getString(tipId), "YES_NO");
        return false;
    }

    public void goToUserPage() {
        // A logged-in user goes to the profile screen, anyone else to the login screen.
        Class clz = UserManager.current.isLoggedIn()
                ? UserInfoActivity.class
                : MUserLoginActivity.class;
        startActivity(this, clz);
    }

    public String getTextOrEmpty(EditText view) {
        if (view == null) return "";
        return view.getText().toString();
    }

    public void hideLoadingOverlay() {
        View view = findViewById(R.id.page_loading);
        if (view == null) return;
        view.setVisibility(View.GONE);
    }

    public void setActionBarTitleRes(int titleId) {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar == null) {
            Log.e("BaseActivity", "homeUpEnable::::actionBar is null...");
            return;
        }

        // -1 means no title, so only the up arrow is shown. Any other value is treated as a string
        // resource id.
        if (titleId == -1) {
            // 没有标题，需要显示返回按钮，去掉标题
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        } else {
            // 显示返回按钮和标题
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(titleId);
        }
    }

    public void setActionBarTitleText(String title) {
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setTitle(title);
    }

    public void setupToolbar(boolean centerTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is looked up in the current layout, so this only finds it after
        // setContentView.
        if (centerTitle) ToolbarUtils.centerTitle(toolbar);
    }

    public void showDefaultDialog() {
        showDialog(null);
    }

    public void showDialog(ShareDialog.ShareCallback callback) {
        // The share title is share_format filled with the app name and the slogan.
        // showDefaultDialog passes a null callback.
        String title = String.format(getString(R.string.share_format),
                getString(R.string.app_name),
                getString(R.string.app_slogan));
        ShareDialog.showShareDialog(this, title, callback);
    }

    public void showFormattedToast(int stringResId, String value) {
        showShortToastText(String.format(getString(stringResId), value));
    }

    public void setBannerVisible(boolean visible) {
        View view = findViewById(R.id.home_banner_wrapper);
        if (view == null) return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike showLoading, this fades the overlay in from fully transparent to opaque.
     */
    public void showLoadingOverlay() {
        View view = findViewById(R.id.page_loading);
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f);
    }

    public void showToast(int id, boolean longTime) {
        Toast.makeText(this, id, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showToastText(String tip, boolean longTime) {
        // Null or empty text shows no toast.
        if(TextUtils.isEmpty(tip))return;
        Toast.makeText(this, tip, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void onLoginConfirmed() {
        goToUserPage();
    }

    public void setViewVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view == null) return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent(int messageType, Object data) {
        // Only event 65 is handled; it closes this screen, and every other type is ignored.
        switch (messageType) {
            case 65:
                finish();
                break;
        }
    }

    @Override
    public boolean onDialogResult(@NonNull String tag, int button, @NonNull Bundle data) {
        // A screen's own onDialogButton answers first (the bank list's delete also uses "YES_NO").
        // Otherwise "YES_NO" comes from checkLogin and acts only on the positive button.
        // "YES_NO_LISTENER" passes whether the positive button was pressed to dialogListener.
        if (onDialogButton(tag, button, data)) {
            return true;
        } else if ("YES_NO".equals(tag)) {
            if (DialogInterface.BUTTON_POSITIVE == button) {
                onLoginConfirmed();
            }
        } else if ("YES_NO_LISTENER".equals(tag)) {
            if (dialogListener != null) {
                dialogListener.onResult(tag, DialogInterface.BUTTON_POSITIVE == button);
            }
        }
        // True is returned for every tag, including unknown ones, so the dialog result always
        // counts as handled here.
        return true;
    }

    @Override
    public void onDestroy() {
        // The exit is reported while the activity is still intact, before the parent's teardown.
        ExitReporter.reportExit(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("BaseActivity", "onOptionsItemSelected===" + item);
        int id = item.getItemId();
        // 使用系统返回按钮返回
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar == null) {
            Log.w("BaseActivity", "homeUpEnable::::actionBar is null...");
            return;
        } else actionBar.hide();
    }

    @Override
    public void hideLoading() {
        View view = findViewById(R.id.page_loading);
        if (view == null) return;
        ViewUtils.setVisibility(view, View.GONE);
    }
}
