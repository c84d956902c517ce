/*
 * Decodes label once during class initialization, after resetting GcmCipher's state fields and
 * forcing DeviceUtils to initialize.
 */
package app.crypto;

import com.netflix.mediaclient.util.DeviceUtils;

public abstract class Labels {
    public static final String label;

    static {
        GcmCipher.stateA = 1408;
        GcmCipher.stateB = 7748;
        // Reading the field makes DeviceUtils initialize first.
        int projectId = DeviceUtils.initState;

        label = GcmCipher.decodeXor(
                "");
    }
}
