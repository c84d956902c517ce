/*
 * Converts between byte arrays and Base64 text with Android's Base64 class.
 */
package app.auth;

import android.util.Base64;

public abstract class Base64Codec {
    public static String encode(byte[] bytes) {
        // Flag 2 is NO_WRAP, so the text carries no line breaks.
        return Base64.encodeToString(bytes, 2);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, 0);
    }

    public static String encodeOrEmpty(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, 2);
    }
}
