package stub;

import static stub.StubServer.code;
import static stub.StubServer.copy;
import static stub.StubServer.status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the artwork part of the app's server: publishing (form upload of the image bytes,
 * stored by md5 and served at /MathCourse/image/&lt;md5&gt; and /app/data/doodle/&lt;md5&gt;), the
 * user's published list and renames, the discover lists (newest first, pages of 20, by user and by
 * keyword), likes, details, tags and prices, and buying a priced work with points.
 */
class Artworks {
    static final int PAGE = 20;
    private static final String[] ART = {"id", "uid", "title", "md5", "bg_color", "width", "height", "zans", "coins", "time"};
    final Map<Integer, JSONObject> arts = new LinkedHashMap<>();
    final List<JSONObject> purchases = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();
    private final StubServer server;
    private int nextId = 1;

    Artworks(StubServer server) {
        this.server = server;
    }

    JSONObject app(String path, JSONObject req, JSONObject me) throws JSONException {
        if (!path.startsWith("/app/user/publish")) {
            return null;
        } else if (me == null) {
            return code(401);
        }
        JSONObject art = arts.get(req.optInt(path.endsWith("updateart") ? "_id" : "_pixel_id"));
        boolean mine = art != null && art.getInt("uid") == me.getInt("user_id");
        String title = req.optString(path.endsWith("updateart") ? "_data" : "_title").trim();
        switch (path) {
            case "/app/user/publish/art":
                Object data = req.opt("_data");
                if (!(data instanceof byte[]) || !StubServer.md5((byte[]) data).equals(req.optString("_md5"))
                        || title.length() > 20) {
                    return code(400);
                }
                server.images.put(req.getString("_md5"), (byte[]) data);
                if (!mine) {
                    art = new JSONObject().put("id", nextId++).put("uid", me.getInt("user_id")).put("title", title)
                            .put("coins", req.optInt("_coins")).put("zans", 0).put("status", 1)
                            .put("type", req.optInt("_type")).put("image_type", req.optInt("_image_type"));
                    arts.put(art.getInt("id"), art);
                }
                art.put("md5", req.getString("_md5")).put("bg_color", req.optInt("_color"))
                        .put("width", req.optInt("_width")).put("height", req.optInt("_height")).put("time", server.now());
                return code(200).put("data", published(art));
            case "/app/user/published/arts":
                JSONArray list = new JSONArray();
                for (JSONObject one : newestFirst(arts.values(), "uid", me.getInt("user_id"))) {
                    list.put(published(one));
                }
                return code(200).put("data", list);
            case "/app/user/published/updateart":
                if (!mine) {
                    return code(403);
                } else if (title.isEmpty() || title.length() > 20) {
                    return code(400);
                }
                art.put("title", title);
                return code(200);
            default:
                return null;
        }
    }

    /** /MathCourse/user/: 52/5 like, 52/7 tag and price, 53 details, 54/10 owned, 54/1 buy. */
    JSONObject user(int type, int cType, JSONObject req, JSONObject me) throws JSONException {
        JSONObject art = arts.get(req.optInt("pixel_id"));
        if (type != 52 && type != 53 && type != 54 || type == 52 && cType != 5 && cType != 7) {
            return null;
        } else if (art == null) {
            return status(1);
        }
        int uid = me.getInt("user_id");
        String like = uid + ":" + art.getInt("id");
        boolean owned = art.getInt("uid") == uid || bought(uid, art.getInt("id"));
        if (type == 52 && cType == 5) {
            if (req.optBoolean("ad_status")) {
                likes.add(like);
            } else {
                likes.remove(like);
            }
            int zans = 0;
            for (String one : likes) {
                zans += one.endsWith(":" + art.getInt("id")) ? 1 : 0;
            }
            return status(0).put("zans", art.put("zans", zans).getInt("zans"));
        } else if (type == 52) {
            String title = req.optString("tag_title").trim();
            if (art.getInt("uid") != uid || title.isEmpty() || title.length() > 20 || req.optInt("tag_coins") < 0) {
                return status(1);
            }
            art.put("title", title).put("coins", req.optInt("tag_coins"));
            return status(0);
        } else if (type == 53) {
            JSONObject author = server.users.get(art.getInt("uid"));
            return status(0).put("sdk_nickname", author == null ? "" : author.optString("sdk_nickname"))
                    .put("sdk_logourl", logo(author)).put("ad_status", likes.contains(like)).put("score", art.getInt("zans"));
        } else if (cType == 10) {
            return owned ? status(0).put("pixel_id", art.getInt("id")) : status(0);
        } else if (cType != 1 || owned || art.getInt("coins") <= 0) {
            return status(1);
        } else if (me.getInt("points") < art.getInt("coins")) {
            return status(3);
        }
        int coins = art.getInt("coins");
        JSONObject author = server.users.get(art.getInt("uid"));
        if (author != null) {
            author.put("points", author.getInt("points") + coins);
        }
        me.put("points", me.getInt("points") - coins);
        purchases.add(new JSONObject().put("id", purchases.size() + 1).put("pixel_id", art.getInt("id"))
                .put("buy_uid", uid).put("from_uid", art.getInt("uid")).put("coins", coins).put("time", server.now()));
        return status(0).put("pixel_id", art.getInt("id")).put("points", me.getInt("points"));
    }

    /** /MathCourse/nouser/: 512 all, 515 bought, 516 sold, 517 sales of one work, 520 by user, 521 search. */
    JSONObject list(int type, JSONObject req, JSONObject me) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        String query = req.optString("query").toLowerCase();
        if (type >= 515 && type <= 517) {
            int uid = me.getInt("user_id");
            for (JSONObject sale : purchases) {
                if (type == 515 ? sale.getInt("buy_uid") == uid : sale.getInt("from_uid") == uid
                        && (type == 516 || sale.getInt("pixel_id") == req.optInt("pixel_id"))) {
                    JSONObject other = server.users.get(sale.getInt(type == 515 ? "from_uid" : "buy_uid"));
                    items.add(copy(sale, new JSONObject(), "id", "time", "coins", "buy_uid", "from_uid")
                            .put("pixel", item(arts.get(sale.getInt("pixel_id"))))
                            .put("user", new JSONObject().put("title", other == null ? "" : other.optString("sdk_nickname"))
                                    .put("logo_url", logo(other))));
                }
            }
        } else {
            for (JSONObject art : arts.values()) {
                JSONObject item = item(art);
                if (art.getInt("status") == 1 && (type == 512 || type == 520 && art.getInt("uid") == req.optInt("uid")
                        || type == 521 && !query.isEmpty() && (item.getString("title").toLowerCase().contains(query)
                        || item.getString("name").toLowerCase().contains(query)))) {
                    items.add(item);
                }
            }
        }
        return page(items, req.optLong("time"), req.optBoolean("loading_up"));
    }

    /**
     * Newest first from the edge time: loading up gives the newest page at or after it, else the
     * page before it; time 0 gives the newest page.
     */
    static JSONObject page(List<JSONObject> items, long time, boolean up) throws JSONException {
        List<JSONObject> found = newestFirst(items, null, 0);
        found.removeIf(item -> time > 0 && (up ? item.optLong("time") < time : item.optLong("time") >= time));
        return status(0).put("result_list", new JSONArray(found.subList(0, Math.min(PAGE, found.size()))))
                .put("has_more", found.size() > PAGE);
    }

    static List<JSONObject> newestFirst(Iterable<JSONObject> items, String key, int value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items) {
            if (key == null || item.optInt(key) == value) {
                list.add(item);
            }
        }
        list.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        return list;
    }

    private boolean bought(int uid, int pixelId) {
        for (JSONObject sale : purchases) {
            if (sale.optInt("buy_uid") == uid && sale.optInt("pixel_id") == pixelId) {
                return true;
            }
        }
        return false;
    }

    /** A work as the discover lists give it: "title" is the work's, "name" and "logo_url" its author's. */
    private JSONObject item(JSONObject art) throws JSONException {
        JSONObject author = server.users.get(art.getInt("uid"));
        return copy(art, new JSONObject(), ART).put("name", author == null ? "" : author.optString("sdk_nickname"))
                .put("logo_url", logo(author));
    }

    /** A work as PixelArtInfo reads it. */
    private static JSONObject published(JSONObject art) throws JSONException {
        JSONObject info = new JSONObject();
        for (String key : new String[] {"id", "uid", "title", "md5", "bg_color", "width", "height", "zans", "coins",
                "time", "status", "type"}) {
            info.putOpt("_" + key, art.opt(key));
        }
        return info;
    }

    static String logo(JSONObject user) {
        if (user == null) {
            return "";
        }
        return user.optInt("logo_type") == 1 && user.has("logo_url") ? user.optString("logo_url") : user.optString("sdk_logourl");
    }
}
