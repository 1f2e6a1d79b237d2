/*
 * Builds a JSON POST, passes its url through NetworkUtils.toServer, and runs it synchronously on
 * the shared client. The result is a three-way Boolean: true for success, false for a failed
 * reply, null when no reply came.
 */
package app.remote;

import org.json.JSONObject;

import java.io.IOException;

import app.net.NetworkUtils;
import network.HttpClient2;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain JSON posts to a url that the caller sets on the request builder.
 */
public class HttpHelper {

    public static Request.Builder newRequest() {
        return new Request.Builder();
    }

    public static Request.Builder newRequestBuilder() {
        return newRequest();
    }

    /**
     * null when no reply came; otherwise whether the reply is a success (HttpClient2.isSuccess).
     */
    public static Boolean postForResult(JSONObject json, Request.Builder builder) {
        // The body is the JSON object's string, sent with HttpClient2's JSON media type. The
        // builder must already carry a url, because build fails without one.
        Request request = builder.post(RequestBody.create(json.toString(), HttpClient2.JSON)).build();
        // The built request's url is passed through NetworkUtils.toServer and the request is
        // rebuilt with the result, keeping the POST body.
        request = request.newBuilder().url(NetworkUtils.toServer(request.url().toString())).build();
        // execute blocks the calling thread. Try-with-resources closes the response on every path.
        try (Response response = NetworkUtils.client.newCall(request).execute()) {
            // A non-2xx status short-circuits to false without reading the body. Otherwise the
            // parsed body decides.
            return response.isSuccessful() && HttpClient2.isSuccess(NetworkUtils.parseJson(response.body().string()));
        } catch (IOException e) {
            e.printStackTrace();
            // Null, not false, so callers can tell "no reply" apart from "server said no".
            return null;
        }
    }
}
