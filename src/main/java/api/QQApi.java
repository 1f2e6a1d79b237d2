/*
 * Builds the user-info request URL. The host goes through NetworkUtils.toServer, token and openid
 * are URL-encoded, and the app id from QQConfig is appended as it is.
 */
package api;

import android.net.Uri;

import app.net.NetworkUtils;
import config.QQConfig;

/**
 * QQ's open API. Its host goes through the server setting like the app's own.
 */
public class QQApi {
    public static final String USER_INFO_URL = "https://203.0.113.10/user/get_user_info";

    public static String getUserInfoUrl(String token, String openid) {
        return NetworkUtils.toServer(USER_INFO_URL) + "?access_token=" + Uri.encode(token)
                + "&oauth_consumer_key=" + QQConfig.getAppId() + "&openid=" + Uri.encode(openid);
    }
}
