package stub;

import static stub.StubServer.code;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stands in for the games part of the app's server: leaderboards (each user's best score per game,
 * overall or per day; ties share a rank) and a plain in-memory stand-in of the game rooms (create,
 * join with password, find by room number, start, poll, leave, game over, the open-room list).
 * A room's _timestamp counts every change, its _room_timestamp changes of players and state;
 * _room_status is 0 open, 1 playing, 2 over. Polls (update, list) must carry a valid _sign.
 */
class Games {
    static final int ROOM_DELAY = 1000;
    static final int LIST_DELAY = 3000;
    static final int MAX_PLAYERS = 4;
    final Map<String, Map<Integer, Integer>> boards = new HashMap<>();
    final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    private final StubServer server;
    private final Random random = new Random();
    private int listStamp = 1;

    Games(StubServer server) {
        this.server = server;
    }

    JSONObject app(String path, JSONObject req, JSONObject me, String body) throws JSONException {
        if (path.startsWith("/app/user/game/")) {
            return rank(path, req, me);
        } else if (!path.startsWith("/app/user/gameroom/") && !path.startsWith("/app/user/gamepath/query/")) {
            return null;
        } else if (me == null) {
            return code(401);
        } else if ((path.endsWith("/update") || path.endsWith("/list")) && !signed(body)) {
            return code(403);
        }
        int uid = me.getInt("user_id");
        JSONObject room = path.startsWith("/app/user/gamepath/") ? find(StubServer.tail(path)) : rooms.get(req.optString("_room_uuid"));
        JSONObject player = room == null ? null : player(room, uid);
        switch (StubServer.tail(path)) {
            case "create":
                String uuid = UUID.randomUUID().toString();
                int number;
                do {
                    number = 100000 + random.nextInt(900000);
                } while (find(String.valueOf(number)) != null);
                room = new JSONObject().put("_room_uuid", uuid).put("_room_number", number)
                        .put("_game_id", req.optInt("_game_id")).put("_room_passwd", req.optString("_room_passwd"))
                        .put("_room_owner", uid).put("_room_status", 0).put("_room_update_delay", ROOM_DELAY)
                        .put("_timestamp", 0).put("_room_timestamp", 0).put("mRoomPlayers", new JSONArray());
                rooms.put(uuid, room);
                join(room, me);
                return reply(room);
            case "add":
                if (room == null || room.getInt("_room_status") != 0) {
                    return code(404);
                } else if (!room.getString("_room_passwd").equals(req.optString("_room_passwd"))) {
                    return code(403);
                } else if (player == null && room.getJSONArray("mRoomPlayers").length() >= MAX_PLAYERS) {
                    return code(409);
                } else if (player == null) {
                    join(room, me);
                }
                return reply(room);
            case "continue":
                return player == null ? code(404) : reply(room);
            case "start":
                if (room == null || room.getInt("_room_owner") != uid || room.getInt("_room_status") != 0) {
                    return code(403);
                }
                room.put("_room_status", 1);
                bump(room, true);
                return reply(room);
            case "leave":
            case "gameover":
                if (player == null) {
                    return code(404);
                }
                player.put("_status", path.endsWith("leave") ? 2 : 1).put("_game_score", req.optInt("_game_score", player.getInt("_game_score")));
                boolean done = true;
                for (int i = 0; i < room.getJSONArray("mRoomPlayers").length(); i++) {
                    done &= room.getJSONArray("mRoomPlayers").getJSONObject(i).getInt("_status") != 0;
                }
                room.put("_room_status", done ? 2 : room.getInt("_room_status"));
                bump(room, true);
                return code(200);
            case "update":
                if (player == null) {
                    return code(404);
                } else if (player.getInt("_game_score") != req.optInt("_game_score")) {
                    player.put("_game_score", req.optInt("_game_score"));
                    bump(room, false);
                }
                return req.optInt("_timestamp") == room.getInt("_timestamp") && req.optInt("_room_timestamp") == room.getInt("_room_timestamp")
                        ? code(200).put("timestamp", room.getInt("_timestamp")) : reply(room);
            case "list":
                JSONArray list = new JSONArray();
                for (JSONObject open : rooms.values()) {
                    if (open.getInt("_room_status") == 0) {
                        JSONObject row = reply(open);
                        row.remove("code");
                        list.put(row);
                    }
                }
                return code(200).put("_timestamp", listStamp).put("_delay_tick_update", LIST_DELAY).put("mRoomsList", list);
            default:
                return room == null ? code(200) : reply(room);
        }
    }

    /** rank: a page of the board (page_index is the offset); myrank: records the score and gives the number of players above it as _value (the app shows it plus one). */
    private JSONObject rank(String path, JSONObject req, JSONObject me) throws JSONException {
        Map<Integer, Integer> board = boards.computeIfAbsent(req.optInt("_game_id") + ":" + req.optLong("_daily_time"), k -> new HashMap<>());
        if (path.endsWith("/myrank")) {
            if (me == null) {
                return code(401);
            }
            int best = board.merge(me.getInt("user_id"), req.optInt("_score"), Math::max);
            return code(200).put("_value", place(board, best) - 1);
        }
        List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(board.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray data = new JSONArray();
        int from = Math.max(0, req.optInt("page_index"));
        for (int i = from; i < Math.min(sorted.size(), from + req.optInt("page_size", 16)); i++) {
            JSONObject user = server.users.get(sorted.get(i).getKey());
            data.put(new JSONObject().put("_id", i + 1).put("game_id", req.optInt("_game_id"))
                    .put("_score", sorted.get(i).getValue()).put("rank_index", place(board, sorted.get(i).getValue()))
                    .put("_user_id", sorted.get(i).getKey()).put("_nick_name", user == null ? "" : user.optString("sdk_nickname"))
                    .put("_sdk_logourl", Artworks.logo(user)));
        }
        return code(200).put("data", data);
    }

    private static int place(Map<Integer, Integer> board, int score) {
        int above = 0;
        for (int one : board.values()) {
            above += one > score ? 1 : 0;
        }
        return above + 1;
    }

    /** core.HttpClient.postSigned: "_sign", added last, is the md5 of the text before it. */
    private static boolean signed(String body) {
        int at = body.lastIndexOf(",\"_sign\":\"");
        return at > 0 && body.endsWith("\"}") && body.substring(at + 10, body.length() - 2)
                .equals(StubServer.md5((body.substring(0, at) + "}").getBytes(StandardCharsets.UTF_8)));
    }

    private JSONObject find(String number) throws JSONException {
        for (JSONObject room : rooms.values()) {
            if (String.valueOf(room.getInt("_room_number")).equals(number)) {
                return room;
            }
        }
        return null;
    }

    private static JSONObject player(JSONObject room, int uid) throws JSONException {
        JSONArray players = room.getJSONArray("mRoomPlayers");
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getInt("_user_id") == uid) {
                return players.getJSONObject(i);
            }
        }
        return null;
    }

    private void join(JSONObject room, JSONObject user) throws JSONException {
        room.getJSONArray("mRoomPlayers").put(new JSONObject().put("_user_id", user.getInt("user_id"))
                .put("_nick_name", user.optString("sdk_nickname")).put("_sdk_logourl", Artworks.logo(user))
                .put("_game_score", 0).put("_status", 0));
        bump(room, true);
    }

    /** Stamps stay within a short, as the app reads the poll's "timestamp". */
    private void bump(JSONObject room, boolean players) throws JSONException {
        room.put("_timestamp", room.getInt("_timestamp") % 30000 + 1);
        if (players) {
            room.put("_room_timestamp", room.getInt("_room_timestamp") % 30000 + 1);
            listStamp++;
        }
    }

    /** The room as the app reads it, at the top level of the reply, without its password. */
    private static JSONObject reply(JSONObject room) throws JSONException {
        JSONObject out = new JSONObject(room.toString()).put("code", 200).put("_has_passwd", !room.getString("_room_passwd").isEmpty());
        out.remove("_room_passwd");
        return out;
    }
}
