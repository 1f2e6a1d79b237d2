/*
 * A thin wrapper over one JSONObject. put chains, and the getters fall into two kinds: getString
 * throws when the key is missing, while the opt readers return a fallback. Every JSONException is
 * turned into the unchecked RequestException.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of a request or the fields of a reply. Values may be byte arrays, which only a form
 * post can send.
 */
public class JsonParams {
    /**
     * The wrapped object is shared with whoever passed it in, so changes show up on both sides.
     */
    public final JSONObject json;

    public JsonParams() {
        this(new JSONObject());
    }

    public JsonParams(JSONObject json) {
        this.json = json;
    }

    /**
     * A null value removes the key.
     */
    public JsonParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Turned into RequestException so callers need no checked handling; org.json throws
            // for non-finite numbers or a null key.
            throw new RequestException(e);
        }
        return this;
    }

    public Object get(String key) {
        // Returns null for a missing key.
        return json.opt(key);
    }

    /**
     * Throws RequestException when the key is missing.
     */
    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }

    public int optInt(String key, int fallback) {
        // The fallback is returned when the key is missing or the value is not a number.
        return json.optInt(key, fallback);
    }

    /** 0 when missing. */
    public short getShort(String key) {
        // Narrowed from int, so 70000 becomes 4464.
        return (short) json.optInt(key);
    }

    /** 0 when missing. */
    public int readInt(String key) {
        return json.optInt(key);
    }

    /** null when missing. */
    public String readString(String key) {
        // The null fallback sets a missing key apart from an empty string.
        return json.optString(key, null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
