/*
 * Mobile-network connection context that adds one more context type on top of NetworkConnection
 * and has no JSON fields of its own. It also hosts unscrambleString, the static helper the other
 * context classes here call from their static initializers to get key and type strings. That
 * helper builds its shared key table on the first call and reuses it on every later call.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileConnection extends NetworkConnection {

    public MobileConnection() {
        // The NetworkConnection constructor runs first, so this type is added after the network
        // type.
        this.addContextType(MobileConnection.mobileConnectionContextType);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        return jsonObject;
    }


    static String mobileConnectionContextType;

    static {
        initMobileConnectionStatics(false);
    }

    public static void initMobileConnectionStatics(boolean isCalledAsReentrant) {
        if (isCalledAsReentrant) {
            initMobileConnectionStatics(false);
        }

        // The key table is built by whichever unscrambleString call happens first, whether that
        // call comes from here or from another class.
        mobileConnectionContextType = MobileConnection.unscrambleString("");
    }

    public static char[] xorKeyTable;

    // XORs each char with a lazily built, position-dependent key table
    public static String unscrambleString(String symbols) {

        // The table is built only when still null, so later calls reuse the same array.
        if (MobileConnection.xorKeyTable == null) {
            // Position i reads entry i, so input strings must be at most 32767 characters.
            MobileConnection.xorKeyTable = new char[Short.MAX_VALUE];
            char cipher = 3;
            for (int i = 0; i < Short.MAX_VALUE; i++) {
                // Each entry is derived from the previous entry and its index, and the modulo
                // keeps every entry between 0 and 62.
                cipher = (char) ((cipher + (cipher ^ i) + 88) % 63);
                MobileConnection.xorKeyTable[i] = cipher;
            }
        }

        // The output has exactly as many characters as the input.
        char[] returnSymbols = new char[symbols.length()];
        char[] charArray = symbols.toCharArray();

        for (int i = 0; i < symbols.length(); i++) {
            // returnSymbols starts zero-filled, so += simply stores the input character XORed with
            // the key for its position.
            returnSymbols[i] += (char) (charArray[i] ^ MobileConnection.xorKeyTable[i]);
        }

        String str = new String(returnSymbols);
        return str;
    }

}
