package app.net;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Holds one shared OkHttpClient for the app, built once when the class loads.
 */
public class NetworkUtils {

    public static OkHttpClient client;

    static {
        client = buildClient();
    }

    /**
     * Connect timeout is 25 s; read and write timeouts are 30 s each.
     */
    public static OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .build();
    }

    /**
     * Gives null for null input and for text that is not a valid JSON object, so callers must
     * check for null.
     */
    public static JSONObject parseJson(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
