/*
 * Runs the social SDK's authorisation and packs the returned account fields into JsonParams. It
 * posts them to the server via SdkLogin on the secondary executor and reports status 1 or 2 to the
 * listener. The other ELogin hooks do nothing.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gallaza.service.R;
import com.telnelor.login.ELogin;

import account.SdkLogin;
import core.AppContext;
import json.JsonParams;
import loginstate.LoginListener;
import loginstate.LoginStatus;
import social.sdk.SocialSignIn;
import threadutil.ThreadUtils;

/**
 * WeChat (server type 1) and Weibo (type 3) sign-in: the SDK's account goes to the app's server
 * through SdkLogin. Status 1 signed in, 2 failed.
 */
public class SocialLogin implements ELogin {
    /**
     * The type is sent to the server as _type and also used for SocialSignIn and LoginStatus.
     */
    public final int type;

    public SocialLogin(int type) {
        this.type = type;
    }

    @Override
    public void onInit(Activity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onLogin(Activity activity, LoginListener listener) {
        // Nothing happens unless the SDK calls back with an account.
        SocialSignIn.authorize(activity, type, (openId, token, nickname, avatarUrl) -> {
            JsonParams params = new JsonParams();
            params.put("_sdk_nickname", nickname);
            params.put("_sdk_token", token);
            params.put("_sdk_openid", openId);
            params.put("_sdk_logourl", avatarUrl);
            // Sent as a string, for example "1" for WeChat.
            params.put("_type", String.valueOf(type));
            // The server call is blocking, so it runs on a background thread.
            ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    // The activity is captured by the task and used after authorisation returns.
                    return SdkLogin.login(activity, params);
                }

                @Override
                public void onSuccess(Boolean result) {
                    // A null or false result is reported as a failure with the register-fail
                    // message.
                    listener.onLoginStatus(result != null && result ? new LoginStatus(type, 1)
                            : new LoginStatus(type, 2).setMessage(AppContext.get().getString(R.string.m_register_fail)));
                }
            });
        });
    }

    @Override
    public void onLoginOut(Activity activity) {
    }

    @Override
    public void onLoginStatusUpdate(Activity activity, LoginListener listener) {
    }

    @Override
    public boolean isInstalled(Context context) {
        // Always true, so installation is never checked here.
        return true;
    }
}
