package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.connect.auth.QQToken;

/**
 * Stands in for the QQ open SDK's main object, which can't be had. It is plain: a login at once
 * completes with a token for a fixed open id, as if the user had confirmed in QQ; the app's own
 * code then asks the user info and signs in at its server.
 */
public class Tencent {
    public static String openId = "qq-open-id";
    private final String appId;
    private final QQToken token = new QQToken();
    private String accessToken;
    private String userOpenId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    /**
     * Does nothing, because login already answers its listener directly; in the SDK this call
     * passes the result from QQ on to the listener.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return userOpenId;
    }

    public String getAppId() {
        return appId;
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Always null here, so no session is ever restored, whereas the SDK returns the session it
     * stored.
     */
    public JSONObject loadSession(String appId) {
        return null;
    }

    public void initSessionCache(JSONObject session) {
    }

    public void logout(Activity activity) {
        accessToken = null;
        userOpenId = null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        try {
            listener.onComplete(new JSONObject().put("access_token", "token-" + System.nanoTime())
                    .put("expires_in", "7776000").put("openid", openId));
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        token.expires = Long.parseLong(expiresIn);
    }

    public void setOpenId(String openId) {
        userOpenId = openId;
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }
}
