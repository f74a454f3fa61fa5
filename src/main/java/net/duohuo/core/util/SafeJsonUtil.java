/*
 * Reads fastjson trees without throwing. Keys are dot paths through objects and array indices
 * ("user.name", "advInfo.0.redirectable", "0.title" on an array); a key the object holds as a
 * whole (dots included) is taken first. Missing or unusable values give: "" for strings (objects
 * come back as JSON text), 0 or the given default for numbers, false for booleans (true is
 * true/"true"/1/"1"), null for a missing object, an empty array for a missing array, and an empty
 * object for an array index out of range. parseJSONObject gives an empty object for missing text;
 * the parse methods give null for malformed text.
 */
package net.duohuo.core.util;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class SafeJsonUtil {

    public static String getString(JSONObject json, String path) {
        // Numbers and booleans come back through toString, e.g. 1.5 gives "1.5" and true gives
        // "true".
        return toString(resolve(json, path));
    }

    public static String getString(JSONArray json, String path) {
        // The path starts on the array, so its first step must be an index: "0.title" on
        // [{"title":"a"}] gives "a", while "title" gives "".
        return toString(resolve(json, path));
    }

    public static int getInteger(JSONObject json, String path) {
        return getInteger(json, path, 0);
    }

    public static int getInteger(JSONObject json, String path, int def) {
        Object value = resolve(json, path);
        if (value instanceof Number) {
            // A JSON number is truncated toward zero, e.g. 3.9 gives 3; a long outside the int
            // range keeps only its low 32 bits.
            return ((Number) value).intValue();
        }
        // Text is parsed as a decimal, so "12.7" gives 12 and " 5 " gives 5; "abc", a boolean or
        // an object gives def.
        Double number = parseNumber(value);
        return number == null ? def : number.intValue();
    }

    public static int getInteger(Object value) {
        Double number = parseNumber(value);
        // Same rules without a path: a Number is truncated, text is parsed as a decimal, anything
        // else gives 0.
        return number == null ? 0 : number.intValue();
    }

    public static long getLong(JSONObject json, String path) {
        Object value = resolve(json, path);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                // Whole-number text is parsed as a long first to keep precision a double would
                // lose: "9007199254740993" stays exact here but would round to 9007199254740992
                // through parseNumber.
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                // not a whole number: try a decimal below
            }
        }
        // Only text that is not a whole number gets here, e.g. "12.9" gives 12; unparseable text
        // and missing values give 0.
        Double number = parseNumber(value);
        return number == null ? 0 : number.longValue();
    }

    public static double getDouble(Object value) {
        Double number = parseNumber(value);
        return number == null ? 0 : number;
    }

    public static boolean getBoolean(JSONObject json, String path) {
        return isTrue(resolve(json, path));
    }

    public static boolean getBoolean(Object value) {
        return isTrue(value);
    }

    public static JSONObject getJSONObject(JSONObject json, String path) {
        // Returns null, not an empty object, for a missing path or a value that is not an object,
        // so callers must check it.
        return asObject(resolve(json, path));
    }

    public static JSONArray getJSONArray(JSONObject json, String path) {
        JSONArray array = asArray(resolve(json, path));
        // Unlike getJSONObject this never returns null; the empty array made for a missing or
        // non-array value is not put into json.
        return array == null ? new JSONArray() : array;
    }

    public static JSONObject getJSONObjectFromArray(JSONArray array, int index) {
        // A null array or an index outside 0..size-1 gives a new empty object instead of an
        // IndexOutOfBoundsException.
        if (array == null || index < 0 || index >= array.size()) {
            return new JSONObject();
        }
        // An element that is not an object, such as a number, text or null, also gives an empty
        // object.
        JSONObject object = asObject(array.get(index));
        return object == null ? new JSONObject() : object;
    }

    /** The colour of "#rrggbb"/"#aarrggbb" text (the "#" may be left out); black when it is none. */
    public static int parseColor(String color) {
        if (color == null || color.trim().length() == 0) {
            return Color.BLACK;
        }
        color = color.trim();
        try {
            // Color.parseColor needs the leading "#" for hex, so "ff0000" becomes "#ff0000"
            // (opaque red); text it rejects, such as "#12345", gives black.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    public static JSONObject parseJSONObject(String text) {
        try {
            JSONObject jo = JSON.parseObject(text);
            return jo == null ? new JSONObject() : jo;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray parseJSONArray(String text) {
        try {
            // Any exception gives null; no empty array is put in its place.
            return JSON.parseArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String text, Class<T> type) {
        try {
            // Each element is mapped onto the type's fields; an exception in any element gives
            // null for the whole list, not a partial one.
            return JSON.parseArray(text, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseList(JSONArray array, Class<T> type) {
        // The array is written back to JSON text and parsed again, so the same typed mapping and
        // null-on-failure rule apply.
        return array == null ? null : parseList(array.toJSONString(), type);
    }

    public static <T> T parseBean(String text, Class<T> type) {
        try {
            return JSON.parseObject(text, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseBean(JSONObject object, Class<T> type) {
        // A null object gives null; otherwise the object takes the same text round trip as
        // parseList.
        return object == null ? null : parseBean(object.toJSONString(), type);
    }

    /** Walks the dot path from json; null when any step is missing or is not a container. */
    private static Object resolve(Object json, String path) {
        if (json == null || path == null) {
            return null;
        }
        // Whole-key lookup comes first: on {"a.b":1,"a":{"b":2}} the path "a.b" gives 1, and it
        // gives 2 only when no "a.b" key exists.
        if (json instanceof Map && ((Map) json).containsKey(path)) {
            return ((Map) json).get(path);
        }
        Object current = json;
        // The -1 limit keeps trailing empty parts, so "a." looks up the key "" inside a instead of
        // stopping at a.
        for (String key : path.split("\\.", -1)) {
            if (current instanceof Map) {
                current = ((Map) current).get(key);
            } else if (current instanceof List) {
                List list = (List) current;
                int index;
                try {
                    // A step into an array must be an index from 0 to size-1; text such as
                    // "first", or 5 on a three-element list, ends the walk with null.
                    index = Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    return null;
                }
                current = index >= 0 && index < list.size() ? list.get(index) : null;
            } else {
                // A number, string or boolean cannot be stepped into, so "user.name.x" gives null
                // when name is a string.
                return null;
            }
            // A JSON null or a missing key ends the walk at once, so later steps never run on
            // null.
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    private static String toString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Map || value instanceof List) {
            // Map and List values are written as compact JSON text.
            return JSON.toJSONString(value);
        }
        return value.toString();
    }

    private static Double parseNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return null;
        }
        try {
            // Text is trimmed before parsing, and Double.parseDouble also takes forms such as
            // "1e3" (1000.0).
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Both tests are needed: 1.0 passes, 1.5 has intValue 1 but fails the double test, and
            // 2 fails the first test.
            return ((Number) value).intValue() == 1 && ((Number) value).doubleValue() == 1;
        }
        if (value == null) {
            return false;
        }
        String text = value.toString().trim();
        // Case is ignored for "true", so "TRUE" counts, but "1" must match exactly after trimming,
        // so "1.0" and "yes" are false.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    private static JSONObject asObject(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            // A Map that is not already a JSONObject is wrapped in one, so callers get fastjson's
            // accessors.
            return new JSONObject((Map<String, Object>) value);
        }
        return null;
    }

    private static JSONArray asArray(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            // A List that is not already a JSONArray is wrapped in one in the same way.
            return new JSONArray((List<Object>) value);
        }
        return null;
    }
}
