package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the app's own server (https://203.0.113.10 and https://203.0.113.1:9443), which
 * can't be had here. It keeps users and data in memory and serves the paths the app names:
 * /MathCourse/user/ (JSON with "type" and "c_type", replies with "status" 0 on success),
 * /MathCourse/nouser/ (lists), /MathCourse/update/, /MathCourse/image/&lt;md5&gt;, and /app/...
 * (JsonParams or multipart forms, replies with "code" 200 and "data"). A request names its user
 * by "user_id" or "_user_id". Requests are served one at a time. It also stands in for QQ's
 * user-info service (GET /user/get_user_info), which the QQ login asks before the app's server.
 */
public class StubServer {
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    final Accounts accounts = new Accounts(this);
    final Artworks artworks = new Artworks(this);
    final Bank bank = new Bank(this);
    final Games games = new Games(this);
    private HttpServer http;
    private long lastTime;

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the last verify code mailed to the address, or null. */
    public String lastCode(String email) {
        return accounts.codes.get(email);
    }

    /** Test hook: marks the user's latest VIP order paid, as a payment would. */
    public void markPaid(int userId) {
        bank.markPaid(userId);
    }

    /** Test hook: the stored user record (points, vip_time, ...), or null. */
    public JSONObject user(int userId) {
        return users.get(userId);
    }

    /** Adds a release to the update list: channel, utype, vcode, min_vcode. */
    public void addRelease(JSONObject release) {
        bank.releases.add(release);
    }

    /** Test hook: stores bytes under a name, as the image store would. */
    public void putImage(String md5, byte[] data) {
        images.put(md5, data);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Object reply;
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                reply = path.startsWith("/MathCourse/logo/") ? accounts.logos.get(tail(path))
                        : path.equals("/user/get_user_info") ? accounts.qqUserInfo(exchange.getRequestURI().getQuery())
                        : images.get(tail(path));
            } else if (path.startsWith("/app/")) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                JSONObject req = type != null && type.startsWith("multipart/")
                        ? Form.parse(body, type) : new JSONObject(new String(body, StandardCharsets.UTF_8));
                JSONObject me = users.get(req.optInt("_user_id"));
                reply = accounts.app(path, req, me);
                reply = reply != null ? reply : artworks.app(path, req, me);
                reply = reply != null ? reply : games.app(path, req, me, new String(body, StandardCharsets.UTF_8));
            } else {
                JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
                JSONObject me = users.get(req.optInt("user_id"));
                reply = path.equals("/MathCourse/update/") ? bank.updates(req)
                        : path.equals("/MathCourse/nouser/") ? list(req, me)
                        : path.equals("/MathCourse/user/") ? user(req, me) : null;
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            reply = null;
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply
                : reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            if (out != null) {
                stream.write(out);
            }
        }
    }

    private JSONObject user(JSONObject req, JSONObject me) throws JSONException {
        int type = req.optInt("type");
        if (me == null && type != 1 && type != 17) {
            return status(1);
        }
        JSONObject reply = accounts.user(type, req.optInt("c_type"), req, me);
        reply = reply != null ? reply : artworks.user(type, req.optInt("c_type"), req, me);
        reply = reply != null ? reply : bank.user(type, req.optInt("c_type"), req, me);
        return reply != null ? reply : status(1);
    }

    private JSONObject list(JSONObject req, JSONObject me) throws JSONException {
        int type = req.optInt("type");
        if (type >= 515 && type <= 519 && me == null) {
            return status(1);
        }
        return type == 518 || type == 519 ? bank.list(type, req, me) : artworks.list(type, req, me);
    }

    static String tail(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static JSONObject status(int status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    static JSONObject code(int code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A time in ms that no earlier call gave, so lists keep a strict order. */
    synchronized long now() {
        return lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
    }

    /** Copies the named keys of from into to. */
    static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String key : keys) {
            to.putOpt(key, from.opt(key));
        }
        return to;
    }

    /** Multipart form bodies as JSON: file parts become byte arrays, the others text. */
    static class Form {
        static JSONObject parse(byte[] body, String contentType) throws JSONException {
            byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9))
                    .getBytes(StandardCharsets.UTF_8);
            JSONObject form = new JSONObject();
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int start = at + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0) {
                    break;
                }
                int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                String head = new String(body, start, split - start, StandardCharsets.UTF_8);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] value = Arrays.copyOfRange(body, split + 4, next - 2);
                form.put(name, head.contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
                at = next;
            }
            return form;
        }

        static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = from; i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
