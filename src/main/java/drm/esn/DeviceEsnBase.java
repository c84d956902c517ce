/*
 * Builds the shared pieces of a device ESN. Static helpers make a bounded manufacturer-and-model
 * device name and force text into an uppercase identifier alphabet. The public instance fields
 * hold the ESN parts that EsnProvider.createEsn fills in after an EsnBuilder is built. The three
 * static strings are set once in the static initializer and read by EsnBuilder and EsnProvider
 * while they assemble the ESN.
 */
package drm.esn;

import android.os.Build;

import java.util.Locale;

import app.crypto.Labels;
import unnamed.StringTable;

public abstract class DeviceEsnBase implements EsnSource {
    public static final String separator;
    public static final String esnPrefix;
    public static final String delimiter;
    public byte[] data;
    /**
     * These fields start null and are written by EsnProvider.createEsn, so getEsn returns null
     * until that call has run.
     */
    public String sanitizedEsn;
    public String deviceName;
    public String esn;
    public String fullEsn;
    public String encryptedId;
    public String cachedEsn;

    static {
        esnPrefix = Labels.label;
        delimiter = "";
        separator = StringTable.get(12526);
    }

    /**
     * The manufacturer is capped at 10 characters and the model fills what is left of 31, so the
     * two together never exceed 31 characters, not counting the separator. Example: a 12-character
     * manufacturer is cut to 10, used = 10, and a 25-character model is cut to 21.
     */
    public static String buildDeviceName() {
        final StringBuilder sb = new StringBuilder();
        String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        int used;
        // A null or blank manufacturer counts as zero characters used, so the model can take all
        // 31.
        if (manufacturer == null || "".equals(manufacturer.trim())) {
            sb.append(EsnProvider.decodeString(""));
            used = 0;
        } else {
            if (manufacturer.length() <= 10) {
                used = manufacturer.length();
            } else {
                manufacturer = manufacturer.substring(0, 10);
                used = 10;
            }
            sb.append(manufacturer);
        }
        sb.append(StringTable.get(12526));
        if (model == null || "".equals(model.trim())) {
            sb.append(EsnProvider.decodeString(""));
            return sb.toString();
        }
        // The model gets whatever room the manufacturer left out of 31 characters.
        final int max = 31 - used;
        if (model.length() <= max) {
            sb.append(model);
            return sb.toString();
        }
        final String substring = model.substring(0, max);
        sb.append(substring);
        return sb.toString();
    }

    /**
     * Uppercasing uses Locale.ENGLISH, so the result does not depend on the device locale. Each
     * character of the uppercased string outside A-Z, 0-9, '-' and '=' becomes '='. Example: "ab
     * c_1" becomes "AB=C=1". Null or blank input returns an empty string.
     */
    public static String sanitize(String upperCase) {
        if (upperCase == null || "".equals(upperCase.trim())) {
            return "";
        }
        upperCase = upperCase.toUpperCase(Locale.ENGLISH);
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < upperCase.length(); ++i) {
            final char char1 = upperCase.charAt(i);
            if ((char1 >= 'A' && char1 <= 'Z') || (char1 >= '0' && char1 <= '9') || char1 == '-' || char1 == '=') {
                sb.append(char1);
            } else {
                sb.append('=');
            }
        }
        return sb.toString();
    }

    public final String getEsn() {
        return this.esn;
    }
}
