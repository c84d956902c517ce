/*
 * Renders a DrmIdentity as labelled text: the widevine key, systemId key and deviceId key are each
 * followed by a value and joined by the separator. DrmIdentity.toString and EsnProvider.createEsn
 * both produce their identity string through format.
 */
package drm.esn;

import java.util.regex.Pattern;

import unnamed.StringTable;

abstract class DrmIdFormatter
{

    private static String widevineKey;

    private static String separator;

    private static String systemIdKey;

    private static String deviceIdKey;

    private static final Pattern idPattern;

    static {
        widevineKey = "isWidevine";
        separator = "";
        systemIdKey = "systemId";
        deviceIdKey = "deviceId";
        idPattern = Pattern.compile("" + widevineKey + EsnProvider.decodeString("") + separator + systemIdKey + EsnProvider.decodeString("") + separator + deviceIdKey + EsnProvider.decodeString(""));
    }

    /**
     * The value after the widevine key comes from a string-table entry passed through
     * decodeString, so only systemId and deviceId change between calls.
     */
    public static String format(final DrmIdentity drmIdentity) {
        return DrmIdFormatter.widevineKey + "" + EsnProvider.decodeString(StringTable.get(19278)) + DrmIdFormatter.separator + DrmIdFormatter.systemIdKey + "" + drmIdentity.systemId + DrmIdFormatter.separator + DrmIdFormatter.deviceIdKey + "" + drmIdentity.deviceId;
    }
}
