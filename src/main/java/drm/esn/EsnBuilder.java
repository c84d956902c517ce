/*
 * Builds the unsigned ESN body for one device. The constructor joins the Widevine unique id with
 * extra bytes into rawEsnBytes, then builds esnString at once from tag strings, the type tag, a
 * cleaned manufacturer-and-model name and the device model. initStatics must set the static tags
 * before any instance is built; the static initializer guarantees this. EsnProvider later signs
 * rawEsnBytes and fills the inherited fields. Much of the code is logging, and most of it runs
 * only when Log.debugEnabled is set.
 */
package drm.esn;

import android.os.Build;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.SessionProvider;
import com.netflix.mediaclient.util.StringUtils;

import q1.WidevineDeviceInfo;

public final class EsnBuilder extends DeviceEsnBase {
    /**
     * Copied from WidevineDeviceInfo.deviceModel and appended as the last part of esnString.
     */
    public final String deviceId;
    /**
     * Holds deviceUniqueId followed by the extra bytes; EsnProvider.createEsn signs exactly these
     * bytes.
     */
    public final byte[] rawEsnBytes;
    public final String esnString;
    /**
     * Selects the tag that appendTypeTag adds: types 2, 3, 6, 7 and 8 have tags, and any other
     * value adds none.
     */
    public final int type;
    /**
     * Every constructor call sets this to 1, so buildEsn and createEsn both append their trailing
     * tag.
     */
    public final int variant;

    static String logManufacturerLabel;

    static String typeTwoTag;

    static String typeThreeTag;

    static String logFullEsnLabel;

    static String typeEightTag;

    static String logBytes2Label;

    static String invalidCharRegex;

    static String typeSevenTag;

    static String logTruncModelLabel;

    static String logBytes1Label;

    static String typeSixTag;

    static String manufacturerPadding;

    static String logModelLabel;

    static String nullMessage;

    static String logConcatLabel;

    static String trailingTag;

    static String logTag;

    static String logPrefix;

    static String logNullLabel;

    /**
     * Shared mutable static that appendTypeTag reads and may rewrite for type 3.
     */
    public static int scrambleSeed = 6687;

    static String leadingTag;

    static {
        initStatics(false);
    }

    /**
     * Fields are set in this order because buildEsn reads variant, type and deviceId; assigning
     * them after the buildEsn call would drop the trailing tag, the type tag and the device id.
     */
    public EsnBuilder(final byte[] extraBytes, final int type, final WidevineDeviceInfo widevineDeviceInfo) {
        this.variant = 1;
        this.deviceId = widevineDeviceInfo.deviceModel;
        this.type = type;
        // A null deviceUniqueId makes concatBytes throw IllegalStateException, so construction
        // fails before esnString exists.
        this.rawEsnBytes = concatBytes(widevineDeviceInfo.deviceUniqueId, extraBytes);
        this.esnString = this.buildEsn();
    }

    /**
     * Returns head followed by tail in a new array. A null tail returns head itself, the same
     * array, and a null head throws IllegalStateException. Example: a 16-byte head and a 36-byte
     * tail give a 52-byte array with the tail starting at index 16.
     */
    public static byte[] concatBytes(final byte[] head, final byte[] tail) {
        if (head == null) {
            throw new IllegalStateException(EsnBuilder.nullMessage);
        }
        if (tail == null) {
            final byte[] result = head;
            if (Log.debugEnabled) {
                Object[] headValues;
                final Object[] headArgs = headValues = new Object[2];
                final int lengthIndex = 0;
                headValues[lengthIndex] = head.length;
                headValues[1] = SessionProvider.toHexString(head);
                Log.debug(EsnBuilder.logTag, EsnBuilder.logNullLabel, headValues);
            }
            return result;
        }
        // Unlike the null-tail path and the joined-array log, these two log calls are not gated on
        // Log.debugEnabled, so both hex strings are built on every join.
        Object[] headValues;
        final Object[] headArgs = headValues = new Object[2];
        final int lengthIndex = 0;
        headValues[lengthIndex] = head.length;
        final int contentIndex = 1;
        headValues[contentIndex] = SessionProvider.toHexString(head);
        Log.debug(EsnBuilder.logTag, EsnBuilder.logBytes1Label, headArgs);
        Object[] tailValues;
        final Object[] tailArgs = tailValues = new Object[2];
        tailValues[lengthIndex] = tail.length;
        tailValues[contentIndex] = SessionProvider.toHexString(tail);
        Log.debug(EsnBuilder.logTag, EsnBuilder.logBytes2Label, tailArgs);
        // The sum of the two lengths is the exact output size; the two arraycopy calls fill
        // indices 0..head.length-1 and then the rest.
        final int totalLength = head.length + tail.length;
        final byte[] joined = new byte[totalLength];
        System.arraycopy(head, 0, joined, 0, head.length);
        System.arraycopy(tail, 0, joined, head.length, tail.length);
        if (Log.debugEnabled) {
            Object[] joinedValues;
            final Object[] joinedArgs = joinedValues = new Object[2];
            joinedValues[lengthIndex] = totalLength;
            joinedValues[contentIndex] = SessionProvider.toHexString(joined);
            Log.debug(EsnBuilder.logTag, EsnBuilder.logConcatLabel, joinedArgs);
        }
        return joined;
    }

    /**
     * Reassigns every static tag and label through decodeString. A true argument only adds a
     * nested pass with a false argument before the same assignments, so both arguments leave the
     * same values.
     */
    public static void initStatics(final boolean b) {
        if (b) {
            initStatics(false);
        }
        EsnBuilder.logTag = EsnProvider.decodeString("");
        EsnBuilder.leadingTag = EsnProvider.decodeString("");
        EsnBuilder.typeTwoTag = EsnProvider.decodeString("");
        EsnBuilder.typeThreeTag = EsnProvider.decodeString("");
        EsnBuilder.typeSixTag = EsnProvider.decodeString("");
        EsnBuilder.typeSevenTag = EsnProvider.decodeString("");
        EsnBuilder.typeEightTag = EsnProvider.decodeString("");
        EsnBuilder.trailingTag = EsnProvider.decodeString("");
        EsnBuilder.logTruncModelLabel = EsnProvider.decodeString("");
        EsnBuilder.logModelLabel = EsnProvider.decodeString("");
        EsnBuilder.logManufacturerLabel = EsnProvider.decodeString("");
        EsnBuilder.logFullEsnLabel = EsnProvider.decodeString("");
        EsnBuilder.manufacturerPadding = EsnProvider.decodeString("");
        EsnBuilder.invalidCharRegex = EsnProvider.decodeString("");
        EsnBuilder.logPrefix = EsnProvider.decodeString("");
        EsnBuilder.logConcatLabel = EsnProvider.decodeString("");
        EsnBuilder.logBytes1Label = EsnProvider.decodeString("");
        EsnBuilder.logBytes2Label = EsnProvider.decodeString("");
        EsnBuilder.logNullLabel = EsnProvider.decodeString("");
        EsnBuilder.nullMessage = EsnProvider.decodeString("");
    }

    /**
     * Parts are added in this order: leadingTag, the type tag, trailingTag when variant is 1, the
     * sanitized manufacturer-plus-model name, and deviceId. Build.MODEL and Build.MANUFACTURER are
     * read directly and are not passed through buildDeviceName.
     */
    public final String buildEsn() {
        final StringBuilder sb = new StringBuilder(EsnBuilder.leadingTag);
        this.appendTypeTag(sb);
        final int variant = this.variant;
        if (variant == 1) {
            sb.append(EsnBuilder.trailingTag);
        }
        if (Log.debugEnabled) {
            final StringBuilder manufacturerMessage = new StringBuilder(EsnBuilder.logManufacturerLabel);
            manufacturerMessage.append(Build.MANUFACTURER);
            Log.debug(EsnBuilder.logTag, manufacturerMessage.toString());
            final StringBuilder modelMessage = new StringBuilder(EsnBuilder.logModelLabel);
            modelMessage.append(Build.MODEL);
            Log.debug(EsnBuilder.logTag, modelMessage.toString());
        }
        // Models longer than 45 characters keep only their first 45 before cleaning; a
        // 50-character model loses its last 5.
        String model = Build.MODEL;
        if (model.length() > 45) {
            model = model.substring(0, 45);
            if (Log.debugEnabled) {
                final StringBuilder truncatedMessage = new StringBuilder(EsnBuilder.logTruncModelLabel);
                truncatedMessage.append(model);
                Log.debug(EsnBuilder.logTag, truncatedMessage.toString());
            }
        }
        final StringBuilder combined = new StringBuilder();
        String manufacturer = Build.MANUFACTURER;
        if (Log.debugEnabled) {
            final StringBuilder rawMessage = new StringBuilder(EsnBuilder.logPrefix);
            rawMessage.append(manufacturer);
            rawMessage.append("");
            Log.debug(EsnBuilder.logTag, rawMessage.toString());
        }
        // Short manufacturers are padded before the cut, because substring(0, 5) below needs at
        // least 5 characters.
        if (manufacturer.length() < 5) {
            manufacturer = manufacturer.concat(EsnBuilder.manufacturerPadding);
        }
        if (Log.debugEnabled) {
            final StringBuilder paddedMessage = new StringBuilder(EsnBuilder.logPrefix);
            paddedMessage.append(manufacturer);
            paddedMessage.append("");
            Log.debug(EsnBuilder.logTag, paddedMessage.toString());
        }
        // Exactly the first 5 characters are kept; "Example Corp" becomes "Examp".
        final String shortManufacturer = manufacturer.substring(0, 5);
        if (Log.debugEnabled) {
            final StringBuilder shortMessage = new StringBuilder(EsnBuilder.logPrefix);
            shortMessage.append(shortManufacturer);
            shortMessage.append("");
            Log.debug(EsnBuilder.logTag, shortMessage.toString());
        }
        final String replacement = DeviceEsnBase.separator;
        final String emptyValue = StringUtils.EMPTY;
        final String fallback = "";
        String cleanedManufacturer;
        if (shortManufacturer == null) {
            cleanedManufacturer = "";
        }
        else {
            // Matches of invalidCharRegex are replaced with DeviceEsnBase.separator. The model
            // gets the same replacement after it is trimmed.
            cleanedManufacturer = shortManufacturer.replaceAll(EsnBuilder.invalidCharRegex, replacement);
        }
        if (Log.debugEnabled) {
            final StringBuilder cleanedMessage = new StringBuilder(EsnBuilder.logPrefix);
            cleanedMessage.append(cleanedManufacturer);
            cleanedMessage.append("");
            Log.debug(EsnBuilder.logTag, cleanedMessage.toString());
        }
        final String combinedName = combined.append(cleanedManufacturer)
                .append(model != null ? model.trim().replaceAll(EsnBuilder.invalidCharRegex, replacement) : fallback)
                .toString();
        if (Log.debugEnabled) {
            final StringBuilder fullMessage = new StringBuilder(EsnBuilder.logFullEsnLabel);
            fullMessage.append(combinedName);
            Log.debug(EsnBuilder.logTag, fullMessage.toString());
        }
        // sanitize uppercases the combined name and turns each character left outside A-Z, 0-9,
        // '-' and '=' into '='. Example: "Examp" plus model "Tab 9", if the regex leaves both
        // unchanged, gives "EXAMPTAB=9".
        sb.append(sanitize(combinedName));
        sb.append("");
        sb.append(this.deviceId);
        return sb.toString();
    }

    /**
     * Adds at most one tag chosen by type. It is called from buildEsn and again from
     * EsnProvider.createEsn, so esnString and fullEsn carry the same type tag.
     */
    public final void appendTypeTag(final StringBuilder sb) {
        switch (this.type) {
            default: {
                break;
            }
            case 8: {
                sb.append(EsnBuilder.typeEightTag);
                break;
            }
            case 7: {
                sb.append(EsnBuilder.typeSevenTag);
                break;
            }
            case 6: {
                sb.append(EsnBuilder.typeSixTag);
                break;
            }
            case 3: {
                sb.append(EsnBuilder.typeThreeTag);
                // Only reached once scrambleSeed has dropped below its initial value.
                if (EsnBuilder.scrambleSeed <= 6686) {
                    int seed;
                    do {
                        seed = EsnBuilder.scrambleSeed;
                    } while (seed + 26 != 68);
                    EsnBuilder.scrambleSeed = seed * 83 % 43;
                    return;
                }
                break;
            }
            case 2: {
                sb.append(EsnBuilder.typeTwoTag);
                break;
            }
        }
    }
}
