/*
 * Keeps one shared copy of the signed-in account and mirrors it to a private preferences file as
 * one JSON string under the key "user". getInstance loads that string once, and update merges a
 * server reply or the saved copy into the fields. save writes the whole record back, so a caller
 * that changes fields must call save for the change to outlive the process. logout ends the SDK
 * session, clears every field, saves the empty record and raises the change event.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import com.telnelor.tencentopen.LoginQQ;

import core.AppContext;
import login.SocialLogin;

/**
 * The logged-in user's record. It is kept in the app's preferences, so the login outlives the
 * process; userId 0 means nobody is logged in.
 */
public class AdManager {
    private static AdManager instance;

    public int userId;
    public int userType;
    public int logoType;
    public int points;
    public int amount;
    public long vipTime;
    public String nickname;
    public String avatarUrl;
    public String logoName;
    public String logoUrl;
    public String pageUrl;

    /**
     * Synchronized so that two threads asking at once cannot each build and load their own record.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
            instance.update(parse(prefs().getString("user", null)));
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * A missing or unreadable saved string gives an empty object, so update leaves the new fields
     * at 0 and null and the user counts as logged out.
     */
    private static JSONObject parse(String text) {
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Takes the user fields that a server reply (or the saved copy) holds; absent keys keep their
     * value.
     */
    public AdManager update(JSONObject json) {
        // optInt falls back to the current value when the key is absent or not a number. For
        // example, a reply of {"points": 5} sets points to 5 and leaves userId as it was.
        userId = json.optInt("user_id", userId);
        userType = json.optInt("user_type", userType);
        logoType = json.optInt("logo_type", logoType);
        points = json.optInt("points", points);
        amount = json.optInt("amount", amount);
        vipTime = json.optLong("vip_time", vipTime);
        nickname = json.optString("sdk_nickname", nickname);
        avatarUrl = json.optString("sdk_logourl", avatarUrl);
        logoName = json.optString("logo_name", logoName);
        logoUrl = json.optString("logo_url", logoUrl);
        pageUrl = json.optString("page_url", pageUrl);
        return this;
    }

    public void save() {
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves out null strings, so a field cleared to null is absent from the saved
            // JSON and reads back as null on the next load.
            json.put("user_id", userId).put("user_type", userType).put("logo_type", logoType)
                    .put("points", points).put("amount", amount).put("vip_time", vipTime)
                    .putOpt("sdk_nickname", nickname).putOpt("sdk_logourl", avatarUrl)
                    .putOpt("logo_name", logoName).putOpt("logo_url", logoUrl).putOpt("page_url", pageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes in the background, but the fields in memory are already current, so readers
        // in this process see the change at once.
        prefs().edit().putString("user", json.toString()).apply();
    }

    /**
     * A null activity skips the SDK sign-out, but the record is still cleared and saved.
     */
    public void logout(Activity activity) {
        // The sign-in SDK's session ends too (user types 1 WeChat, 2 QQ, 3 Weibo).
        if (activity != null && userType >= 1 && userType <= 3) {
            (userType == 2 ? new LoginQQ() : new SocialLogin(userType)).onLoginOut(activity);
        }
        // These are cleared only after the SDK call above, which reads userType to pick the SDK;
        // zeroing them first would skip the SDK sign-out.
        userId = userType = logoType = points = amount = 0;
        vipTime = 0;
        nickname = avatarUrl = logoName = logoUrl = pageUrl = null;
        // Saving the zeroed record means a later process start is logged out too, because the
        // loaded user_id is 0.
        save();
        UserManager.notifyChanged();
    }

    public boolean isLoggedIn() {
        return userId > 0;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getNickName() {
        return nickname;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Logo type 1 shows the uploaded logo instead of the sign-in avatar.
     */
    public boolean isLogoEnabled() {
        return logoType == 1;
    }

    public boolean hasLogo() {
        return isLogoEnabled() && !TextUtils.isEmpty(logoUrl);
    }

    /**
     * The logo's name changes with each upload, so it keeps image caches from showing an old one.
     */
    public String getLogoUrl() {
        // For example, logoUrl "a/b.png" with logoName "7" gives "a/b.png?7". An empty or null
        // logoName returns logoUrl unchanged, and that may itself be null.
        return TextUtils.isEmpty(logoName) ? logoUrl : logoUrl + "?" + logoName;
    }

    public String getLogoDisplayUrl() {
        return getLogoUrl();
    }

    public boolean isVip() {
        // vipTime is compared as epoch milliseconds, so 0 or any past moment means not VIP.
        return vipTime > System.currentTimeMillis();
    }

    public boolean isAdOff() {
        return isVip();
    }

    public AdManager setPoints(int points) {
        this.points = points;
        return this;
    }

    public AdManager updateNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getExpiryText() {
        // The time is formatted in the device's time zone, and an expired time is still formatted;
        // only a vipTime of 0 or less gives the empty string.
        return vipTime > 0 ? DateFormat.format("yyyy-MM-dd", vipTime).toString() : "";
    }

    public String getPriceText() {
        return String.valueOf(amount);
    }
}
