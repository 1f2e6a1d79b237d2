/*
 * Turns parsed JSON replies into Java values by reflection. Each public entry point picks a JSON
 * node, which is the reply's data member, the whole reply, or a freshly parsed string, and passes
 * it with a target Type to read. read calls the recursive convert. convert handles strings,
 * booleans, numbers, lists and model classes, and descends into list items and model fields with
 * their generic types, so nested models fill in one pass.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.net.NetworkUtils;
import json.JsonParams;
import json.TypeReference;

/**
 * Reads server replies into models. A reply holds "code" (200 on success) and, for parse and
 * parseData, the model under "data"; parseValue and parseObject read the reply itself. Model
 * fields take the JSON keys of the same name. Anything that does not fit gives null.
 */
public class JsonParser {

    public static boolean isSuccess(JsonParams params) {
        return getCode(params) == 200;
    }

    /**
     * -1 stands for both a null reply and a reply with no code, so isSuccess is false for either.
     */
    public static int getCode(JsonParams params) {
        return params == null ? -1 : params.optInt("code", -1);
    }

    public static <T> T parse(JsonParams params, Class<T> cls) {
        return parseData(params, cls);
    }

    public static <T> T parse(JsonParams params, TypeReference<T> ref) {
        return parseData(params, ref);
    }

    public static <T> T parseData(JsonParams params, Class<T> cls) {
        return params == null ? null : read(params.get("data"), cls);
    }

    /**
     * The TypeReference carries generic arguments such as a list's element type, which a Class
     * cannot, so list elements are built as models rather than left as raw JSON.
     */
    public static <T> T parseData(JsonParams params, TypeReference<T> ref) {
        return params == null ? null : read(params.get("data"), ref.type);
    }

    /**
     * Reads the whole reply rather than its data member, for replies whose fields sit at the top
     * level.
     */
    public static <T> T parseValue(JsonParams params, Class<T> cls) {
        return params == null ? null : read(params.json, cls);
    }

    public static <T> T parseObject(JsonParams params, TypeReference<T> ref) {
        return params == null ? null : read(params.json, ref.type);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return read(NetworkUtils.parseJson(json), cls);
    }

    /**
     * Every conversion failure ends here: a bad cast, a missing no-argument constructor or an
     * unparsable number is printed and becomes null, so callers only need a null check.
     */
    @SuppressWarnings("unchecked")
    private static <T> T read(Object value, Type type) {
        try {
            return (T) convert(value, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object convert(Object value, Type type) throws Exception {
        // JSONObject.NULL is the library's marker for a JSON null and is treated like a missing
        // value.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // A parameterized type such as List<Item> is reduced to its raw class; a type variable or
        // wildcard falls back to Object, which the instance check below returns unchanged.
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        // Any value becomes its toString text, so the number 5 gives "5".
        if (raw == String.class) {
            return value.toString();
        }
        // Non-boolean values go through Boolean.valueOf, so only the text true in any letter case
        // gives true; the number 1 gives false.
        if (raw == boolean.class || raw == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            // Text is parsed as a double first, so "12.7" for an int gives 12, and "abc" throws,
            // making the whole read null.
            Number n = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
        }
        if (raw.isInstance(value)) {
            return value;
        }
        // Matches List, Collection, Iterable and ArrayList targets, which an ArrayList can fill;
        // each element is converted with the first type argument.
        if (raw.isAssignableFrom(ArrayList.class)) {
            Type item = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i), item));
            }
            return list;
        }
        // Anything else is taken as a JSON object mapped onto a new model; setAccessible lets a
        // private no-argument constructor be used.
        JSONObject json = (JSONObject) value;
        Constructor<?> constructor = raw.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object model = constructor.newInstance();
        // Walks up the superclass chain so inherited fields are filled too.
        for (Class<?> c = raw; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Keys absent from the JSON leave the constructor's defaults in place.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !json.has(field.getName())) {
                    continue;
                }
                Object v = convert(json.opt(field.getName()), field.getGenericType());
                // A null is never stored into a primitive field, where Field.set would throw; for
                // example "count": null leaves an int at 0.
                if (v != null || !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(model, v);
                }
            }
        }
        return model;
    }
}
