/*
 * Parses and checks JSON replies, delegating the status checks to HttpClient2, and serialises
 * models by reflection. toValue walks an object recursively: null becomes JSONObject.NULL,
 * strings, numbers and booleans pass through, Iterables become arrays, and any other object
 * becomes an object of its instance fields.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.net.NetworkUtils;
import network.HttpClient2;

/**
 * Helpers over org.json; replies are judged as network.HttpClient2 judges them.
 */
public class JsonUtils {

    /** null for text that is not a JSON object. */
    public static JsonParams parse(String text) {
        JSONObject json = NetworkUtils.parseJson(text);
        // Returns null when parseJson gives null.
        return json == null ? null : new JsonParams(json);
    }

    public static boolean isSuccess(JSONObject json) {
        return HttpClient2.isSuccess(json);
    }

    public static boolean isValid(JSONObject json) {
        // Tests the same condition as isSuccess.
        return HttpClient2.isSuccess(json);
    }

    public static int getErrorCode(JSONObject json) {
        return HttpClient2.getStatusCode(json);
    }

    /**
     * A model's fields as a JSON object text, the form parser.JsonParser reads back.
     */
    public static String toJson(Object model) {
        try {
            // String.valueOf of the object from toValue gives its JSON text.
            return String.valueOf(toValue(model));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object toValue(Object value) throws IllegalAccessException, JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            // Passed through as is; a Character or an enum falls through to the field walk below.
            return value;
        }
        // Maps and arrays are not Iterable, so they are also handled as plain objects.
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toValue(item));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        // Walks up to Object so inherited fields are included; a field hidden by a subclass field
        // of the same name is overwritten by the superclass value.
        for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Skips static, transient and compiler-made fields, such as the outer reference of
                // an inner class.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    // Needed to read private fields.
                    field.setAccessible(true);
                    // There is no cycle check, so an object that refers back to itself recurses
                    // until the stack overflows.
                    json.put(field.getName(), toValue(field.get(value)));
                }
            }
        }
        return json;
    }
}
