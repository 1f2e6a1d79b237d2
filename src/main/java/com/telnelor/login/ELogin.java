/*
 * Defines the calls the login screens make on a sign-in provider: setting up, signing in and out
 * reporting to a LoginListener, passing on activity results, and checking installation.
 */
package com.telnelor.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import loginstate.LoginListener;

/**
 * A sign-in provider (QQ, WeChat, Weibo).
 */
public interface ELogin {
    void onInit(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onLogin(Activity activity, LoginListener listener);

    void onLoginOut(Activity activity);

    void onLoginStatusUpdate(Activity activity, LoginListener listener);

    boolean isInstalled(Context context);
}
