package g0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import v.b_2;

/**
 * Stands in for the QQ open SDK's main object (Tencent; obfuscated names kept), which can't be
 * had. It is plain: a login (p) at once completes with a token for a fixed open id, as if the
 * user had confirmed in QQ; the app's own code then asks the user info and signs in at its server.
 */
public class d_2 {
    public static String openId = "qq-open-id";
    private final String appId;
    private final b_2 token = new b_2();
    private String accessToken;
    private String userOpenId;

    private d_2(String appId) {
        this.appId = appId;
    }

    public static d_2 f(String appId, Context context, String authority) {
        return new d_2(appId);
    }

    public static void t(boolean granted) {
    }

    public static void r(int requestCode, int resultCode, Intent data, c_2 listener) {
    }

    public boolean n() {
        return accessToken != null;
    }

    public String g() {
        return accessToken;
    }

    public String i() {
        return userOpenId;
    }

    public String h() {
        return appId;
    }

    public b_2 j() {
        return token;
    }

    public JSONObject o(String appId) {
        return null;
    }

    public void k(JSONObject session) {
    }

    public void q(Activity activity) {
        accessToken = null;
        userOpenId = null;
    }

    public void p(Activity activity, String scope, c_2 listener) {
        try {
            listener.b(new JSONObject().put("access_token", "token-" + System.nanoTime())
                    .put("expires_in", "7776000").put("openid", openId));
        } catch (JSONException e) {
            listener.a(new e_2(e.getMessage()));
        }
    }

    public void s(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        token.expires = Long.parseLong(expiresIn);
    }

    public void v(String openId) {
        userOpenId = openId;
    }

    public boolean m(Context context) {
        return true;
    }
}
