/*
 * Posts the given sign-in parameters to the server and parses the reply into an AccountUserInfo.
 * On success it stores that user through UserManager and then asks for the full user record.
 */
package account;

import android.app.Activity;

import com.gallaza.service.jsondata.AccountUserInfo;

import core.HttpClient;
import json.JsonParams;
import network.HttpClient2;
import parser.JsonParser;

/**
 * Signs in at the app's server with what a sign-in SDK gave (_type, _sdk_openid, _sdk_token,
 * _sdk_nickname, _sdk_logourl). Runs on a worker thread.
 */
public class SdkLogin {
    public static final String URL = "https://203.0.113.1:9443/app/user/sdklogin";

    /**
     * True when the server took the sign-in; the user is then stored and announced (event 32).
     */
    public static boolean login(Activity activity, JsonParams params) {
        JsonParams result = HttpClient.post(params, URL);
        AccountUserInfo info = JsonParser.parseData(result, AccountUserInfo.class);
        // Both the reply status and the parsed user must pass. Otherwise the method returns before
        // anything is stored, so the saved record stays as it was.
        if (!JsonParser.isSuccess(result) || !AccountUserInfo.isValidUser(info)) {
            return false;
        }
        UserManager.store(info);
        // the rest of the record (logo, points, amount) and event 32
        HttpClient2.refreshUserInfo(null);
        return true;
    }
}
