package social.sdk;

import android.app.Activity;

/**
 * Stands in for the WeChat and Weibo sign-in SDKs, which can't be had. It is plain: a sign-in
 * completes at once, as if the user had confirmed in the other app, with a fixed open id, a fresh
 * token and a nickname for the provider (1 WeChat, 3 Weibo, the server's account types).
 */
public class SocialSignIn {
    public interface Listener {
        void onComplete(String openId, String token, String nickname, String avatarUrl);
    }

    public static void authorize(Activity activity, int type, Listener listener) {
        String name = type == 1 ? "wechat" : "weibo";
        listener.onComplete(name + "-open-id", "token-" + System.nanoTime(), name + " user", "");
    }
}
