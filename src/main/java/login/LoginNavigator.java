/*
 * Picks an ELogin by provider and starts it with a status listener. Only failures with a message
 * get a toast here.
 */
package login;

import android.app.Activity;
import android.widget.Toast;

import com.telnelor.login.ELogin;
import com.telnelor.tencentopen.LoginQQ;

import loginstate.LoginStatus;

/**
 * Starts a sign-in: 1 QQ, 2 WeChat, 3 Weibo. A success is announced by the server login itself
 * (event 32); a failure shows its message.
 */
public class LoginNavigator {

    public static void launch(Activity activity, int provider) {
        // Provider 1 uses LoginQQ; provider 2 maps to SocialLogin type 1, and any other provider
        // to type 3.
        ELogin login = provider == 1 ? new LoginQQ() : new SocialLogin(provider == 2 ? 1 : 3);
        // onInit runs before onLogin for every provider.
        login.onInit(activity);
        login.onLogin(activity, status -> onStatus(activity, status));
    }

    static void onStatus(Activity activity, LoginStatus status) {
        // Toasts only a failure (status 2) that has a message, and only while the activity is not
        // finishing.
        if (status.status == 2 && status.message != null && !activity.isFinishing()) {
            Toast.makeText(activity, status.message, Toast.LENGTH_SHORT).show();
        }
    }
}
