/*
 * Wraps an org.json JSONObject. parse builds one from UTF-8 bytes. put stores values, turning byte
 * arrays into Base64 text and nested Payloads into their JSONObject. The getters read values back
 * and turn each JSONException into MslEncoderException, so callers handle a single checked
 * encoding error. toString gives the JSON text that PayloadFactory.encode turns into bytes.
 */
package msl.io;

import com.netflix.msl.io.MslEncoderException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An encoder object: named values (text, numbers, booleans, byte arrays, nested objects), written as JSON
 * with byte arrays as Base64 text. put takes the value first, then its name.
 */
public class Payload {
    private final JSONObject values;

    public Payload() {
        this.values = new JSONObject();
    }

    /**
     * Keeps the JSONObject it is given rather than copying it; parse and getPayload use it.
     */
    private Payload(JSONObject values) {
        this.values = values;
    }

    public static Payload parse(byte[] encoded) throws MslEncoderException {
        try {
            // Bytes that are not the UTF-8 text of a JSON object fail here as MslEncoderException.
            return new Payload(new JSONObject(new String(encoded, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new MslEncoderException(e.getMessage(), e);
        }
    }

    public Payload put(Object value, String key) {
        try {
            // Byte arrays are stored as Base64 text so they fit in JSON, and getBytes reverses
            // this. For example, the bytes 1, 2, 3 are stored as "AQID".
            if (value instanceof byte[]) {
                values.put(key, Base64.getEncoder().encodeToString((byte[]) value));
            } else if (value instanceof Payload) {
                // Stores the inner JSONObject itself, so later puts on the inner Payload also show
                // in this one.
                values.put(key, ((Payload) value).values);
            } else {
                values.put(key, value);
            }
        } catch (JSONException e) {
            // A JSONException from JSONObject.put, such as a null key or a non-finite number, is
            // rethrown unchecked because put declares no exceptions.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return this;
    }

    public boolean has(String key) {
        return values.has(key);
    }

    public String getString(String key) throws MslEncoderException {
        try {
            Object value = values.get(key);
            // Only a real string is accepted: a number or boolean stored under the key throws,
            // with the key as the message, instead of being converted.
            if (!(value instanceof String)) {
                throw new MslEncoderException(key);
            }
            return (String) value;
        } catch (JSONException e) {
            throw new MslEncoderException(e.getMessage(), e);
        }
    }

    public String optString(String key, String fallback) {
        Object value = values.opt(key);
        // Returns fallback for a missing or non-string value; a boolean true stored under the key
        // gives the fallback, not "true".
        return value instanceof String ? (String) value : fallback;
    }

    public int getInt(String key) throws MslEncoderException {
        try {
            // A missing key or a value org.json cannot read as a number throws.
            return values.getInt(key);
        } catch (JSONException e) {
            throw new MslEncoderException(e.getMessage(), e);
        }
    }

    public long getLong(String key) throws MslEncoderException {
        try {
            return values.getLong(key);
        } catch (JSONException e) {
            throw new MslEncoderException(e.getMessage(), e);
        }
    }

    public byte[] getBytes(String key) throws MslEncoderException {
        try {
            // A failure in getString passes through unchanged; text that is not valid Base64 makes
            // the decoder throw IllegalArgumentException, which is rethrown as
            // MslEncoderException.
            return Base64.getDecoder().decode(getString(key));
        } catch (IllegalArgumentException e) {
            throw new MslEncoderException(e.getMessage(), e);
        }
    }

    public Payload getPayload(String key) throws MslEncoderException {
        try {
            // Throws when the key is absent or holds something other than a JSON object.
            return new Payload(values.getJSONObject(key));
        } catch (JSONException e) {
            throw new MslEncoderException(e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
