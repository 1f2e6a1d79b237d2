package stub;

import static stub.StubServer.blank;
import static stub.StubServer.copy;
import static stub.StubServer.status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the money part of the app's server: bank accounts (status 8: the account is
 * already on record, 9: not the user's, 10: too many), exchanging points for a withdrawal order
 * and moving an order to another account, the withdrawal and bank lists, feedback and VIP contact
 * requests, VIP orders, and the update list. Billing answers unpaid: only StubServer.markPaid, a
 * test's own call, pays an order.
 */
class Bank {
    static final int MAX_BANKS = 5;
    /** Points paid out per mille, as action 129 gives it. */
    static final int FREE_TYPE = 70;
    static final int[] VIP_DAYS = {30, 90, 180, 365};
    final Map<Integer, JSONObject> banks = new LinkedHashMap<>();
    final Map<Integer, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> vipOrders = new ArrayList<>();
    /** Feedback and contact requests as sent. */
    final List<JSONObject> feedback = new ArrayList<>();
    /** The update list: channel, utype, vcode, min_vcode of each release. */
    final List<JSONObject> releases = new ArrayList<>();
    private final StubServer server;
    private int nextBank = 1;

    Bank(StubServer server) {
        this.server = server;
    }

    /** /MathCourse/user/: 17 feedback, 129 rate, 81 VIP, 52/8 exchange, 52/9-11 bank accounts, 52/12 order's account. */
    JSONObject user(int type, int cType, JSONObject req, JSONObject me) throws JSONException {
        if (type == 17) {
            if (blank(req.optString("content"))) {
                return status(1);
            }
            feedback.add(copy(req, new JSONObject(), "user_id", "c_type", "content", "contacts").put("time", server.now()));
            return status(0);
        } else if (type == 129) {
            return status(0).put("free_type", FREE_TYPE);
        } else if (type == 81) {
            return vip(cType, req, me);
        } else if (type != 52 || cType < 8 || cType > 12) {
            return null;
        }
        int uid = me.getInt("user_id");
        JSONObject bank = banks.get(req.optInt(cType == 8 || cType == 12 ? "bank_id" : "id"));
        boolean mine = bank != null && bank.getInt("uid") == uid;
        if (cType == 9) {
            for (String key : new String[] {"name", "bank_name", "account", "info"}) {
                if (blank(req.optString(key))) {
                    return status(1);
                }
            }
            int count = 0;
            for (JSONObject other : banks.values()) {
                if (other.getInt("uid") == uid && other != bank && other.getString("account").equals(req.getString("account"))) {
                    return status(8);
                }
                count += other.getInt("uid") == uid ? 1 : 0;
            }
            if (req.optInt("id") != 0 && !mine) {
                return status(9);
            } else if (bank == null && count >= MAX_BANKS) {
                return status(10);
            } else if (bank == null) {
                bank = new JSONObject().put("id", nextBank++).put("uid", uid).put("status", 0);
                banks.put(bank.getInt("id"), bank);
            }
            copy(req, bank, "name", "bank_name", "account", "info").put("time", server.now());
            return status(0).put("id", bank.getInt("id"));
        } else if (!mine) {
            return status(9);
        } else if (cType == 10) {
            banks.remove(bank.getInt("id"));
            return status(0);
        } else if (cType == 11) {
            return status(0).put("data", bank);
        } else if (cType == 12) {
            JSONObject order = orders.get(req.optInt("id"));
            if (order == null || order.getInt("uid") != uid || order.getInt("status") != 0) {
                return status(1);
            }
            order.put("bank_id", bank.getInt("id")).put("title", bank.getString("bank_name"));
            return status(0).put("data", order.toString());
        }
        int coins = req.optInt("consume_coins");
        if (coins <= 0) {
            return status(1);
        } else if (me.getInt("points") < coins) {
            return status(3);
        }
        me.put("points", me.getInt("points") - coins);
        JSONObject order = new JSONObject().put("id", orders.size() + 1).put("uid", uid).put("status", 0)
                .put("remarks", "").put("time", server.now()).put("finish_time", 0).put("coins", coins)
                .put("free_type", FREE_TYPE).put("title", bank.getString("bank_name")).put("bank_id", bank.getInt("id"));
        orders.put(order.getInt("id"), order);
        return status(0).put("points", me.getInt("points"));
    }

    /** c_type 1 opens an order for a plan (pay_type 1-4 or 10-13); c_type 2 takes a paid order's VIP time. */
    private JSONObject vip(int cType, JSONObject req, JSONObject me) throws JSONException {
        JSONObject order = latest(me.getInt("user_id"));
        if (cType == 1) {
            int payType = req.optInt("pay_type");
            int plan = payType >= 10 ? payType - 10 : payType - 1;
            if (plan < 0 || plan >= VIP_DAYS.length) {
                return status(1);
            }
            order = new JSONObject().put("order_id", vipOrders.size() + 1).put("user_id", me.getInt("user_id"))
                    .put("plan", plan).put("paid", false);
            vipOrders.add(order);
            return status(0).put("order_id", order.getInt("order_id")).put("paid", false);
        } else if (cType != 2 || order == null || !order.getBoolean("paid") || order.optBoolean("used")) {
            return status(2);
        }
        order.put("used", true);
        long from = Math.max(System.currentTimeMillis(), me.optLong("vip_time"));
        me.put("vip_time", from + VIP_DAYS[order.getInt("plan")] * 86400000L);
        return Accounts.fields(me);
    }

    void markPaid(int userId) {
        try {
            latest(userId).put("paid", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject latest(int userId) {
        for (int i = vipOrders.size() - 1; i >= 0; i--) {
            if (vipOrders.get(i).optInt("user_id") == userId) {
                return vipOrders.get(i);
            }
        }
        return null;
    }

    /** /MathCourse/nouser/: 518 the user's withdrawal orders, 519 their bank accounts. */
    JSONObject list(int type, JSONObject req, JSONObject me) throws JSONException {
        return Artworks.page(Artworks.newestFirst((type == 518 ? orders : banks).values(), "uid", me.getInt("user_id")),
                req.optLong("time"), req.optBoolean("loading_up"));
    }

    /** /MathCourse/update/: the releases newer than the asking version. */
    JSONObject updates(JSONObject req) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject release : releases) {
            if (release.optInt("vcode") > req.optInt("vcode")) {
                list.put(release);
            }
        }
        return status(0).put("update_list", list);
    }
}
