/*
 * Static entry points over the single AdManager record. handleResponse merges a server reply and
 * announces the change itself. store copies a sign-in result field by field and saves it, but
 * raises no event.
 */
package account;

import android.app.Activity;

import org.json.JSONObject;

import com.gallaza.service.jsondata.AccountUserInfo;

import network.HttpClient2;
import report.ExitReporter;

/**
 * Holder of the logged-in user. The three fields name the same record, which login and logout
 * change in place.
 */
public class UserManager {
    /**
     * Read once, at class load, from AdManager.getInstance. The aliases are plain static fields,
     * so assigning a new object to one would not change the other two.
     */
    public static AdManager instance = AdManager.getInstance();
    public static AdManager currentUser = instance;
    public static AdManager current = instance;

    public static boolean isLoggedIn() {
        return currentUser.isLoggedIn();
    }

    public static boolean hasUser() {
        return isLoggedIn();
    }

    /**
     * A successful reply's user fields are stored and announced; a failed one changes nothing.
     */
    public static boolean handleResponse(Activity activity, JSONObject json) {
        if (!HttpClient2.isSuccess(json)) {
            return false;
        }
        // Keys absent from the reply keep their values, and the merged record is saved before
        // anyone hears of the change.
        currentUser.update(json).save();
        notifyChanged();
        return true;
    }

    /**
     * Stores the user a login or registration reply names; the rest of the record (logo, points,
     * amount) comes with HttpClient2.refreshUserInfo.
     */
    public static void store(AccountUserInfo info) {
        // Only these four fields are overwritten; vipTime, points and the logo fields keep
        // whatever the record held before.
        currentUser.userId = info._user_id;
        currentUser.userType = info._user_type;
        currentUser.nickname = info._nick_name;
        currentUser.avatarUrl = info._sdk_logourl;
        currentUser.save();
    }

    /**
     * Event 32: the user or the login changed.
     */
    public static void notifyChanged() {
        ExitReporter.report(32);
    }
}
