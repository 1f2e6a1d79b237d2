package app.weibo;

import android.net.Uri;
import android.text.TextUtils;

public class WeiboApi {

    /**
     * The token is appended as given; the screen name is URL-encoded, and added only when
     * non-empty.
     */
    public static String buildUserShowUrl(String token, String screenName) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("https://api.weibo.com/2/users/show.json")
                .append("?access_token=")
                .append(token);

        if (!TextUtils.isEmpty(screenName)) {
            urlBuilder.append("&screen_name=").append(Uri.encode(screenName));
        }

        return urlBuilder.toString();
    }
}
