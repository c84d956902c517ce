package com.netflix.cl.util;

import android.util.Log;

import com.netflix.cl.model.Error;
import com.netflix.cl.model.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that write the model's fields into JSON (null values are left out) and turn throwables into
 * {@link Error}s.
 */
public final class ExtCLUtils {

    private ExtCLUtils() {
    }

    public static void addStringToJson(JSONObject jsonObject, String key, String value) {
        addObjectToJson(jsonObject, key, value);
    }

    public static void addJsonToJson(JSONObject jsonObject, String key, JSONObject value) {
        addObjectToJson(jsonObject, key, value);
    }

    public static void addStringArrayToJson(JSONObject jsonObject, String key, String[] value) {
        addObjectToJson(jsonObject, key, value);
    }

    /**
     * Puts the value under the key: model objects as their JSON, enums by name, arrays as JSON arrays.
     */
    public static void addObjectToJson(JSONObject jsonObject, String key, Object value) {
        if (jsonObject == null || key == null || value == null) {
            return;
        }
        try {
            jsonObject.put(key, toJsonValue(value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof JsonSerializer) {
            return ((JsonSerializer) value).toJSONObject();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Object[]) {
            JSONArray array = new JSONArray();
            for (Object item : (Object[]) value) {
                array.put(item == null ? JSONObject.NULL : toJsonValue(item));
            }
            return array;
        }
        return value;
    }

    public static Error toError(String source, Throwable throwable) {
        return toError(source, null, throwable);
    }

    /**
     * @param source where the error was caught
     * @param message a message to report in place of the throwable's own, or null
     * @param throwable the error; its causes become the returned error's causes
     * @return the error to report, or null without a throwable
     */
    public static Error toError(String source, String message, Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        Throwable cause = throwable.getCause();
        Error causeError = cause == null || cause == throwable ? null : toError(source, null, cause);
        return new Error(source, message != null ? message : String.valueOf(throwable.getMessage()),
                Log.getStackTraceString(throwable), causeError);
    }
}
