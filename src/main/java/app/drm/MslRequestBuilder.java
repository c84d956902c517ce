/*
 * Turns a DRM session request into an HTTP POST. getUrl returns the inherited request's URL, and
 * prepareRequest sets one fixed header plus a JSON body that wraps the request payload as a string
 * under a single key. Its static decodeString also supplies the decoded strings for the other
 * classes in app.drm.
 */
package app.drm;

import com.netflix.mediaclient.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import g1.DrmSession;
import q1.ProvisioningResponseListener;
import q1.InputAdapter15;

public final class MslRequestBuilder extends InputAdapter15 {
    static String logTag;
    static String constructMessage;
    static String headerName;
    static String headerValue;
    static String payloadKey;
    static String errorMessage;

    static {
        MslRequestBuilder.initStrings(false);
    }

    public MslRequestBuilder(DrmSession context, ProvisioningResponseListener callback) {
        super(context, callback);
        Log.debug(logTag, constructMessage);
    }

    @Override
    public final String getUrl() {
        return request.getUrl();
    }

    @Override
    public final void prepareRequest(HttpPost req) {
        req.setHeader(headerName, headerValue);
        JSONObject root = new JSONObject();
        try {
            // The payload bytes become a String using the platform default charset before they go
            // into the JSON object.
            root.put(payloadKey, new String(request.getPayload()));
            req.setEntity(new StringEntity(root.toString()));
        } catch (UnsupportedEncodingException | JSONException e) {
            Log.error(logTag, errorMessage, e);
        }
    }

    public static void initStrings(boolean vanished) {
        if (vanished) {
            MslRequestBuilder.initStrings(false);
        }
        headerValue = MslRequestBuilder.decodeString("");
        errorMessage = MslRequestBuilder.decodeString("");
        constructMessage = MslRequestBuilder.decodeString("");
        headerName = MslRequestBuilder.decodeString("");
        logTag = MslRequestBuilder.decodeString("");
        payloadKey = MslRequestBuilder.decodeString("");
    }

    public static char[] decodeTable;
    /**
     * Uses the same build-a-table-then-XOR scheme as CtrModeCipher, but with step constant 118, so
     * the table differs. For i = 0 the entry is (3 + 3 + 118) % 63 = 124 % 63 = 61, and inputs
     * longer than 32767 chars throw ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(String input) {
        char[] table = decodeTable;
        // The table is built on the first call only and then shared by every later caller.
        if (table == null) {
            decodeTable = new char[32767];
            int value = 3;
            for (int i = 0; i < 32767; i++) {
              value = (value + (value ^ i) + 118) % 63;
              decodeTable[i] = (char)value;
            }
          }

          char[] output = new char[input.length()];
          char[] inputData = input.toCharArray();


          for (int i = 0; i < input.length(); i++) {
            output[i] += (char)(inputData[i] ^ decodeTable[i]);
          }

          return new String(output);
    }
}
