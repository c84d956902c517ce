/*
 * Holds a parsed JSON object and renders it as a fixed prefix followed by a wrapper object that
 * stores the payload under a single key. The prefix, key and log texts are set at class
 * initialization through this class's own decodeString. Its table uses the same recurrence as
 * SingleIdentityAuthorizer's, but with a different added constant.
 */
package app.payload;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload {
    static String payloadKey;
    public static int loopState = 1335;
    static String logTag;
    static String logMessage;
    static String prefix;
    public static char[] keyTable;
    public JSONObject json;

    static {
        initStrings(false);
    }

    /**
     * Text that StringUtils.isEmpty accepts leaves json unset. Any other text must parse as a JSON
     * object, or the constructor throws JSONException.
     */
    public JsonPayload(String text) throws JSONException {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        this.json = new JSONObject(text);
    }

    public static void initStrings(boolean reinitialize) {
        if (reinitialize) {
            initStrings(false);
        }
        payloadKey = decodeString("");
        logMessage = decodeString("");
        prefix = decodeString("");
        logTag = decodeString("");
    }

    public static String decodeString(String encoded) {
        int i = 0;
        if (keyTable == null) {
            keyTable = new char[32767];
            int value = 3;
            for (int index = 0; index < 32767; index++) {
                // Adds 18 where SingleIdentityAuthorizer adds 11, so the two tables differ, though
                // both stay within 0 to 62.
                value = (value + (value ^ index) + 18) % 63;
                keyTable[index] = (char) value;
            }
        }
        char[] decoded = new char[encoded.length()];
        char[] source = encoded.toCharArray();
        while (i < encoded.length()) {
            decoded[i] = (char) (decoded[i] + (source[i] ^ keyTable[i]));
            i++;
            // Only entered once the state has dropped below its initial value.
            if (loopState <= 1334) {
                int observed;
                do {
                    observed = loopState;
                } while (observed + 65 != 16);
                while (true) {
                    loopState = ((loopState + observed) >> 17) * 18;
                }
            }
        }
        return new String(decoded);
    }

    /**
     * Any Throwable raised while building the string is logged under logTag and makes the result
     * null instead of propagating.
     */
    @Override
    public final String toString() {
        String head = prefix;
        String result;
        try {
            StringBuilder builder = new StringBuilder(head);
            JSONObject wrapper = new JSONObject();
            wrapper.put(payloadKey, this.json);
            builder.append(wrapper.toString());
            result = builder.toString();
        } catch (Throwable error) {
            Log.b(logTag, logMessage, error);
            result = null;
        }
        return result;
    }
}
