/*
 * Sends blocking POST requests to the app server and parses successful replies into JsonParams.
 * Every entry point passes its parameters through addUser, then send builds the request for the
 * server URL and runs it on the shared client. postSigned stamps and signs the parameters before
 * handing them to post, and postForm builds a multipart body instead of JSON. Any non-2xx status
 * or I/O error returns null, so callers must check for it and call from off the main thread.
 */
package core;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

import account.UserManager;
import app.net.NetworkUtils;
import json.JsonParams;
import json.JsonUtils;
import network.HttpClient2;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import parser.JsonParser;

/**
 * Client of the app server's interface on JsonParams (replies as parser.JsonParser reads them).
 * Each request carries the logged-in user's "_user_id". Calls block; a failed request gives null.
 */
public class HttpClient {
    private static final MediaType OCTETS = MediaType.get("application/octet-stream");

    public static JsonParams post(JsonParams params, String url) {
        addUser(params);
        // The body is the JSON text of all the parameters, user id included.
        return send(url, RequestBody.create(params.toString(), HttpClient2.JSON));
    }

    public static JsonParams request(JsonParams params, String url) {
        return post(params, url);
    }

    /**
     * Adds "_time" and "_sign", the md5 hex of the parameters with the time.
     */
    public static JsonParams postSigned(JsonParams params, String url) {
        // _time is added before the digest so the signature covers it, and _sign is added after
        // it, so it is not part of its own input. When post runs addUser again, _user_id is
        // already present and left alone.
        addUser(params).put("_time", System.currentTimeMillis());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(params.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive and %032x pads leading zeros, so the signature is
            // always 32 hex digits.
            params.put("_sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return post(params, url);
    }

    /**
     * A multipart form: byte array values are sent as files, the others as text fields.
     */
    public static JsonParams postForm(JsonParams params, String url) {
        addUser(params);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Iterator<String> keys = params.json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = params.get(key);
            // Byte arrays become file parts that use the key as both field and file name; other
            // values go in as text, and a null value as "null".
            if (value instanceof byte[]) {
                form.addFormDataPart(key, key, RequestBody.create((byte[]) value, OCTETS));
            } else {
                form.addFormDataPart(key, String.valueOf(value));
            }
        }
        return send(url, form.build());
    }

    public static boolean isResponseOk(JsonParams response) {
        return JsonParser.isSuccess(response);
    }

    /**
     * A request that got no reply is taken as passing: true tells the caller to try again later.
     */
    public static boolean handleFailure(JsonParams response) {
        // True only for a missing reply; a reply that reports failure still gives false.
        return response == null;
    }

    public static byte[] download(String url) {
        return HttpClient2.download(url);
    }

    private static JsonParams addUser(JsonParams params) {
        // A _user_id set by the caller is never overwritten, and users who are not logged in send
        // none.
        if (UserManager.isLoggedIn() && params.get("_user_id") == null) {
            params.put("_user_id", UserManager.currentUser.userId);
        }
        return params;
    }

    private static JsonParams send(String url, RequestBody body) {
        Request request = new Request.Builder().url(NetworkUtils.toServer(url)).post(body).build();
        try (Response response = NetworkUtils.client.newCall(request).execute()) {
            // Any status outside 2xx gives null without reading the body; try-with-resources
            // closes the response either way.
            return response.isSuccessful() ? JsonUtils.parse(response.body().string()) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
