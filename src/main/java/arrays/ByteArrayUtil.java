package arrays;

/** Byte-array helpers of the key derivation (GcmCipher). */
public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    /** A copy of the array, or null for null. */
    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }
}
