/*
 * Sends JSON requests to the server's user endpoint and fetches raw bytes, all synchronously over
 * the shared client in NetworkUtils. Every JSON call goes through postJson, which adds the
 * logged-in user's id, posts the body, and parses the reply only for a successful HTTP response;
 * any I/O or JSON error gives null. The typed helpers only set "type" first, and request(json,
 * type) then hands the reply to UserManager.handleResponse. isSuccess and getStatusCode read the
 * reply's "status" field and treat a null reply or a missing field as -1.
 */
package network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import account.UserManager;
import app.net.NetworkUtils;
import app.util.LogUtils;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the app server's JSON interface. A request names its operation with "type" (and
 * "c_type"); a reply holds "status", 0 on success, next to its data. Calls block, so they run on
 * worker threads; failures come back as null.
 */
public class HttpClient2 {
    public static final String USER_URL = "https://203.0.113.10/MathCourse/user/";
    public static final String IMAGE_URL = "https://203.0.113.10/MathCourse/image/";
    /**
     * The media type of every posted body; the body is the JSON text.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** Request types this class sends by itself. */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_USER_INFO = 50;
    public static final int TYPE_DETAIL = 53;

    /**
     * Posts json with the logged-in user's id to url. noError keeps a failure out of the log.
     */
    public static JSONObject postJson(JSONObject json, String url, boolean noError) {
        JSONObject reply = null;
        try {
            // A user_id already in json is kept, and none is added when nobody is logged in; note
            // that the caller's object is changed.
            if (UserManager.isLoggedIn() && !json.has("user_id")) {
                json.put("user_id", UserManager.currentUser.userId);
            }
            Request request = new Request.Builder().url(NetworkUtils.toServer(url))
                    .post(RequestBody.create(json.toString(), JSON)).build();
            // execute blocks the calling thread; try-with-resources closes the response and its
            // body.
            try (Response response = NetworkUtils.client.newCall(request).execute()) {
                // A non-success HTTP code leaves reply null, the same as an exception.
                if (response.isSuccessful()) {
                    reply = NetworkUtils.parseJson(response.body().string());
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // Logged when reply is null or its status isn't 0; the reply, possibly null, is returned
        // either way.
        if (!noError && !isSuccess(reply)) {
            LogUtils.log("request failed: " + url + " " + reply);
        }
        return reply;
    }

    /**
     * All the wrapper posts go to USER_URL with failure logging on.
     */
    public static JSONObject post(JSONObject json) {
        return postJson(json, USER_URL, false);
    }

    public static JSONObject request(JSONObject json) {
        return post(json);
    }

    /**
     * The request that carries the user's common parameters (the user id) to the server.
     */
    public static JSONObject addCommonParams(JSONObject json) {
        // Does only what post does; the user id comes from postJson, not from this method.
        return post(json);
    }

    /**
     * Sends json as a request of the given type; the reply's user fields are stored, so type 1
     * (TYPE_LOGIN) logs in.
     */
    public static Boolean request(JSONObject json, int type) {
        try {
            // put writes into the caller's json; a JSONException is only printed and the request
            // still goes out.
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // handleResponse gets a null first argument and the reply, which is null after any
        // failure.
        return UserManager.handleResponse(null, post(json));
    }

    public static JSONObject requestAction(int type) {
        // A new object, so the request holds only type, plus user_id when logged in.
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(json);
    }

    public static JSONObject requestDetail(JSONObject json) {
        try {
            // Overwrites any type already in json with TYPE_DETAIL (53).
            json.put("type", TYPE_DETAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post(json);
    }

    public static void refreshUserInfo(Object unused) {
        // The argument is ignored; the empty request of type 50 goes through request(json, type),
        // so its reply reaches handleResponse and the Boolean result is dropped.
        request(new JSONObject(), TYPE_USER_INFO);
    }

    public static boolean isSuccess(JSONObject json) {
        // Example: {"status":0} is a success, while {"status":2}, a reply with no status, or null
        // is not.
        return json != null && json.optInt("status", -1) == 0;
    }

    public static int getStatusCode(JSONObject json) {
        // -1 stands for no reply or no status field, so it can't be told apart from a server
        // status of -1.
        return json == null ? -1 : json.optInt("status", -1);
    }

    public static String getUrl(String md5) {
        // Plain concatenation: md5 is appended to IMAGE_URL as it is, with no encoding.
        return IMAGE_URL + md5;
    }

    /**
     * GETs url from the server; null unless the reply is a success.
     */
    public static byte[] download(String url) {
        // No body is given, so this is a GET through the same client and the same toServer
        // mapping.
        Request request = new Request.Builder().url(NetworkUtils.toServer(url)).build();
        try (Response response = NetworkUtils.client.newCall(request).execute()) {
            // The whole response body is read into memory at once.
            return response.isSuccessful() ? response.body().bytes() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
