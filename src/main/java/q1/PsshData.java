package q1;

import java.nio.ByteBuffer;

import g1.DrmSchemes;

/**
 * The init data of the device's own key request: a version-0 protection-system-specific header box
 * ("pssh") for the Widevine scheme with no data of its own.
 */
public final class PsshData {
    public static final byte[] INIT_DATA = box();

    private PsshData() {
    }

    private static byte[] box() {
        ByteBuffer box = ByteBuffer.allocate(32);
        box.putInt(32);
        box.put(new byte[] {'p', 's', 's', 'h'});
        box.putInt(0);
        box.putLong(DrmSchemes.WIDEVINE.getMostSignificantBits());
        box.putLong(DrmSchemes.WIDEVINE.getLeastSignificantBits());
        box.putInt(0);
        return box.array();
    }
}
