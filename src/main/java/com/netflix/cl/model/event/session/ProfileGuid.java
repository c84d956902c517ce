/*
 * Session event carrying the current profile's guid string, built on ProfileIdentity, whose
 * constructor runs first and adds its own context type. It also hosts decodeString, the static
 * helper that every class in this package calls to produce its key and context-type strings.
 * decodeString builds a shared char table on its first call and combines it with the input,
 * position by position.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * <p>Track the guid of the current profile.</p>
 *
 */
public class ProfileGuid extends ProfileIdentity {
    public ProfileGuid(String profileGuid) {
        addContextType(profileContextType);
        this.profileGuid = profileGuid;
    }

    @Override public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        String profileGuid = this.profileGuid;
        ExtCLUtils.addStringToJson(json, profileGuidKey, profileGuid);
        return json;
    }

    static {
        initProfileKeys(false);
    }

    public static void initProfileKeys(boolean recurse) {
        if (recurse) {
            initProfileKeys(false);
        }

        profileGuidKey = decodeString("");
        profileContextType = decodeString("");
    }

    /**
     * <p>Decodes an obfuscated string by XOR-ing it with a lazily generated table.</p>
     */
    public static String decodeString(String localizationKey) {

        // Built on the first call and reused by all later ones; its length of Short.MAX_VALUE
        // (32767) caps the input length, because a longer input would index past the end of the
        // table.
        if (decodeTable == null) {
            decodeTable = new char[Short.MAX_VALUE];

            int j = 3;
            for (int i = 0; i < Short.MAX_VALUE; ++i) {
                // j starts at 3, and the sum stays positive without overflow because j is below 63
                // and i below 32767, so every entry falls in 0 to 62.
                j = (j + (j ^ i) + 66) % 63;
                decodeTable[i] = (char) j;
            }
        }

        char encodedChars[] = new char[localizationKey.length()];

        char encoded[] = localizationKey.toCharArray();

        for (int i = 0; i < localizationKey.length(); ++i) {
            // The new array starts filled with zero chars, so += here simply stores the XOR of
            // input char i with table entry i.
            encodedChars[i] += encoded[i] ^ decodeTable[i];
        }

        return new String(encodedChars);

    }

    private String profileGuid;

    static String profileGuidKey;

    static String profileContextType;

    public static char[] decodeTable;
}
