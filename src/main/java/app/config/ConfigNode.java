/*
 * Parses JSON text with org.json into a tree of ConfigNode and ConfigArray, then serves typed
 * reads of it and writes it back as compact JSON. The MslTokenizer constructor copies the parsed
 * object member by member, and nested objects and arrays are converted recursively. toString and
 * ConfigArray.toString both use the write helper for each value.
 */
package app.config;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A JSON object: its members in values (text, numbers, booleans, nested ConfigNode/ConfigArray, NULL).
 * put takes the value first, then its name; the getters throw IllegalStateException on a missing or
 * mistyped member, the opt getters give the fallback. seed is a plain guard field.
 */
public final class ConfigNode {
    public static int seed;
    /**
     * The shared null marker, so a member set to null is told apart from a missing one: get
     * returns it, and optString treats it as absent.
     */
    public static final Object NULL = JSONObject.NULL;

    /**
     * Insertion order is kept, so toString writes members in the order they were parsed or put.
     */
    public final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigNode() {
    }

    public ConfigNode(MslTokenizer tokenizer) {
        try {
            // The top-level value must be an object; an array or scalar raises
            // IllegalStateException with the text, and a JSONException is rethrown as
            // IllegalStateException.
            Object parsed = new JSONTokener(tokenizer.text).nextValue();
            if (!(parsed instanceof JSONObject)) {
                throw new IllegalStateException(tokenizer.text);
            }
            copy((JSONObject) parsed, this);
        } catch (JSONException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static void copy(JSONObject from, ConfigNode to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.values.put(key, convert(from.get(key)));
        }
    }

    /**
     * Objects become ConfigNode and arrays ConfigArray at every depth; strings, numbers, booleans
     * and JSONObject.NULL are kept as org.json gives them.
     */
    private static Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            ConfigNode node = new ConfigNode();
            copy((JSONObject) value, node);
            return node;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ConfigArray out = new ConfigArray();
            for (int i = 0; i < array.length(); i++) {
                out.values.add(convert(array.get(i)));
            }
            return out;
        }
        return value;
    }

    public ConfigNode put(Object value, String key) {
        values.put(key, value == null ? NULL : value);
        return this;
    }

    public Object get(String key) {
        Object value = values.get(key);
        // Only a missing key throws here; a member holding NULL is returned.
        if (value == null) {
            throw new IllegalStateException(key);
        }
        return value;
    }

    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        throw new IllegalStateException(key);
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String fallback) {
        Object value = values.get(key);
        // Non-string values come back as text, so a stored 5 gives "5"; NULL counts as missing and
        // gives the fallback.
        return value == null || value == NULL ? fallback : value.toString();
    }

    public long getLong(String key) {
        Object value = get(key);
        // Numbers are narrowed by longValue, so 2.9 gives 2; other values are parsed as text, so
        // "42" gives 42, while NULL, read as "null", throws.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new IllegalStateException(key, e);
        }
    }

    public int getInt(String key) {
        // The cast keeps the low 32 bits, so 4294967297 gives 1.
        return (int) getLong(key);
    }

    public ConfigNode getNode(String key) {
        Object value = get(key);
        if (value instanceof ConfigNode) {
            return (ConfigNode) value;
        }
        throw new IllegalStateException(key);
    }

    public ConfigArray getArray(String key) {
        Object value = get(key);
        if (value instanceof ConfigArray) {
            return (ConfigArray) value;
        }
        throw new IllegalStateException(key);
    }

    public ConfigArray optArray(String key) {
        Object value = values.get(key);
        // Null when the member is missing or is not an array.
        return value instanceof ConfigArray ? (ConfigArray) value : null;
    }

    static void write(StringBuilder out, Object value) {
        if (value == null || value == NULL) {
            out.append("null");
        } else if (value instanceof String) {
            out.append(JSONObject.quote((String) value));
        } else if (value instanceof Number || value instanceof Boolean || value instanceof ConfigNode || value instanceof ConfigArray) {
            out.append(value);
        } else {
            out.append(JSONObject.quote(value.toString()));
        }
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (!first) {
                out.append(',');
            }
            first = false;
            out.append(JSONObject.quote(entry.getKey())).append(':');
            write(out, entry.getValue());
        }
        return out.append('}').toString();
    }
}
