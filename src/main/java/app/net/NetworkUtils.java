package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import core.AppContext;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Holds one shared OkHttpClient for the app, built once when the class loads.
 */
public class NetworkUtils {

    public static OkHttpClient client;

    /**
     * Base address (scheme://host:port) of the app's server. Requests put it in place of the host
     * that the code names; tests and the start command point it at their local server.
     */
    public static String serverUrl = "http://127.0.0.1:8080";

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

    /**
     * The url with its scheme, host and port replaced by serverUrl.
     */
    public static String toServer(String url) {
        HttpUrl base = HttpUrl.get(serverUrl);
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .build().toString();
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
