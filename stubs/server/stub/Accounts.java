package stub;

import static stub.StubServer.blank;
import static stub.StubServer.code;
import static stub.StubServer.copy;
import static stub.StubServer.status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Stands in for the account part of the app's server: e-mail registration and password reset
 * with verify codes it mails (kept here; see StubServer.lastCode), password login, QQ/WeChat/Weibo
 * logins by SDK openid, user info, nickname, logo type and logo upload, and removing a user.
 * Password accounts are SDK type 4 with the e-mail as openid.
 */
class Accounts {
    static final String[] FIELDS = {"user_id", "user_type", "logo_type", "points", "amount", "vip_time",
            "sdk_nickname", "sdk_logourl", "logo_name", "logo_url", "page_url"};
    static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> logos = new HashMap<>();
    private final StubServer server;
    private final Random random = new Random();
    private int nextId = 1;

    Accounts(StubServer server) {
        this.server = server;
    }

    /**
     * Codes: 400 bad e-mail or password, 401 wrong password, 402 no such user, 403 user exists,
     * 405 wrong or empty verify code.
     */
    JSONObject app(String path, JSONObject req, JSONObject me) throws JSONException {
        String account = req.optString("_sdk_openid");
        String password = req.optString("_sdk_token");
        JSONObject user = find(4, account);
        switch (path) {
            case "/app/user/getverifycode":
                String email = req.optString("_phone_email");
                if (!EMAIL.matcher(email).matches()) {
                    return code(400);
                }
                boolean known = find(4, email) != null;
                if (req.optInt("_type") == 12 ? !known : known) {
                    return code(known ? 403 : 402);
                }
                codes.put(email, String.format("%06d", random.nextInt(1000000)));
                return code(200);
            case "/app/user/registerbyemail":
            case "/app/user/forgetpasswd":
                boolean reset = path.endsWith("forgetpasswd");
                if (blank(req.optString("_send_code")) || !req.optString("_send_code").equals(codes.get(account))) {
                    return code(405);
                } else if (password.length() < 6) {
                    return code(400);
                } else if (reset ? user == null : user != null) {
                    return code(reset ? 402 : 403);
                }
                codes.remove(account);
                if (!reset) {
                    user = create(4, account, account.substring(0, account.indexOf('@')), null);
                }
                user.put("passwd", password);
                return info(user);
            case "/app/user/login":
                return user == null ? code(402) : password.equals(user.optString("passwd")) ? info(user) : code(401);
            case "/app/user/sdklogin":
                int type = req.optInt("_type");
                if (type == 4 || blank(account) || blank(password)) {
                    return code(400);
                }
                user = find(type, account);
                return info(user != null ? user
                        : create(type, account, req.optString("_sdk_nickname"), req.optString("_sdk_logourl")));
            case "/app/user/removeinfo":
                if (me == null) {
                    return code(401);
                }
                server.users.remove(me.getInt("user_id"));
                logos.remove(me.getString("user_id"));
                return code(200);
            default:
                return null;
        }
    }

    /** /MathCourse/user/: type 1 login (sdk_type 4 by password), 50 user info, 52/1 nickname, 55/2 logo type, 55/3 logo. */
    JSONObject user(int type, int cType, JSONObject req, JSONObject me) throws JSONException {
        if (type == 1) {
            int sdkType = req.optInt("sdk_type");
            String openid = req.optString("sdk_openid");
            JSONObject user = find(sdkType, openid);
            if (sdkType == 4) {
                return user == null ? status(1) : req.optString("sdk_token").equals(user.optString("passwd")) ? fields(user) : status(2);
            } else if (blank(openid) || blank(req.optString("sdk_token"))) {
                return status(1);
            }
            return fields(user != null ? user : create(sdkType, openid, req.optString("sdk_nickname"), req.optString("sdk_logourl")));
        } else if (type == 50) {
            return fields(me);
        } else if (type == 52 && cType == 1) {
            String name = req.optString("sdk_nickname").trim();
            if (name.isEmpty() || name.length() > 20) {
                return status(1);
            }
            return status(0).put("sdk_nickname", me.put("sdk_nickname", name).getString("sdk_nickname"));
        } else if (type == 55 && cType == 2) {
            return status(0).put("logo_type", me.put("logo_type", req.optInt("logo_type")).getInt("logo_type"));
        } else if (type == 55 && cType == 3) {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(req.optString("logo_data"));
            } catch (IllegalArgumentException e) {
                return status(1);
            }
            if (data.length == 0 || data.length != req.optInt("size") || data.length > 1 << 20) {
                return status(1);
            }
            logos.put(me.getString("user_id"), data);
            me.put("logo_type", 1).put("logo_name", StubServer.md5(data))
                    .put("logo_url", server.baseUrl() + "/MathCourse/logo/" + me.getInt("user_id"));
            return copy(me, status(0), "logo_type", "logo_name", "logo_url");
        }
        return null;
    }

    /** QQ's user info for access_token and openid: ret 0, nickname and avatar urls. */
    JSONObject qqUserInfo(String query) throws JSONException {
        // Any non-empty access_token and openid pass here, and the nickname is just "QQ " plus the
        // openid with blank avatar links; QQ's own user-info call checks the token and gives the
        // account's real nickname and avatar URLs.
        String openid = query == null ? "" : query.replaceAll("(^|.*&)openid=([^&]*).*", "$2");
        boolean ok = query != null && query.matches("(.*&)?access_token=[^&]+.*") && !openid.equals(query) && !openid.isEmpty();
        return new JSONObject().put("ret", ok ? 0 : 1).put("nickname", "QQ " + openid)
                .put("figureurl_qq", "").put("figureurl_qq_2", "");
    }

    private JSONObject find(int sdkType, String openid) {
        for (JSONObject user : server.users.values()) {
            if (user.optInt("sdk_type") == sdkType && user.optString("sdk_openid").equals(openid)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject create(int sdkType, String openid, String nickname, String logoUrl) throws JSONException {
        JSONObject user = new JSONObject().put("user_id", nextId++).put("user_type", sdkType)
                .put("sdk_type", sdkType).put("sdk_openid", openid).put("sdk_nickname", nickname)
                .put("sdk_logourl", logoUrl).put("page_url", logoUrl).put("logo_type", 0).put("points", 0).put("amount", 0).put("vip_time", 0);
        server.users.put(user.getInt("user_id"), user);
        return user;
    }

    static JSONObject fields(JSONObject user) throws JSONException {
        return copy(user, status(0), FIELDS);
    }

    /** The AccountUserInfo record under "data". */
    private static JSONObject info(JSONObject user) throws JSONException {
        return code(200).put("data", new JSONObject().put("_user_id", user.getInt("user_id"))
                .put("_user_type", user.getInt("user_type")).put("_nick_name", user.optString("sdk_nickname"))
                .putOpt("_sdk_logourl", user.opt("sdk_logourl")));
    }
}
