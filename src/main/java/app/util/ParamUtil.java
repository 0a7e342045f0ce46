/*
 * createParams makes an empty HashMap, and every put variant ends in map.put with a string value.
 * A repeated key therefore overwrites the earlier value, including in the add-named methods, which
 * do not append.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the string maps that ApiRequests sends as form fields or query parameters. A null value
 * is sent as an empty string, because Retrofit refuses null map values.
 */
public class ParamUtil {

    public static HashMap<String, String> createParams() {
        return new HashMap<>();
    }

    public static void putString(Map<String, String> map, String key, String value) {
        // A null value becomes "", so the key is still sent, but empty.
        map.put(key, value == null ? "" : value);
    }

    public static void putInt(Map<String, String> map, String key, int value) {
        map.put(key, String.valueOf(value));
    }

    /**
     * String.valueOf(double) always keeps a decimal part and switches to exponent form for large
     * values: 3 becomes "3.0" and 1e7 becomes "1.0E7".
     */
    public static void putDouble(Map<String, String> map, String key, double value) {
        map.put(key, String.valueOf(value));
    }

    /**
     * Any object goes through String.valueOf: Integer 5 becomes "5", and null becomes "" by way of
     * putString.
     */
    public static void put(Map<String, String> map, String key, Object value) {
        putString(map, key, value == null ? null : String.valueOf(value));
    }

    /**
     * putValue, putParam and addParam are aliases of put; putStringParam and addStringParam below
     * are aliases of putString.
     */
    public static void putValue(Map<String, String> map, String key, Object value) {
        put(map, key, value);
    }

    public static void putParam(Map<String, String> map, String key, Object value) {
        put(map, key, value);
    }

    public static void addParam(Map<String, String> map, String key, Object value) {
        put(map, key, value);
    }

    public static void putStringParam(Map<String, String> map, String key, String value) {
        putString(map, key, value);
    }

    public static void addStringParam(Map<String, String> map, String key, String value) {
        putString(map, key, value);
    }

    /**
     * Leaves the key out when the value is null or empty.
     */
    public static void putNonEmpty(Map<String, String> map, String key, String value) {
        // Unlike putString, which turns null into "", this sends nothing for null or ""; an entry
        // already under the key is left as it was.
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }
}
