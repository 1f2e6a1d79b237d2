package app.weibo;

import android.text.TextUtils;

public class WeiboApi {

    /**
     * Token and screen name are appended as given, not encoded. screen_name is added only when
     * non-empty.
     */
    public static String buildUserShowUrl(String token, String screenName) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("https://api.weibo.com/2/users/show.json")
                .append("?access_token=")
                .append(token);

        if (!TextUtils.isEmpty(screenName)) {
            urlBuilder.append("&screen_name=").append(screenName);
        }

        return urlBuilder.toString();
    }
}
