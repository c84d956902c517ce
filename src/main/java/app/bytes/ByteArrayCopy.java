/*
 * Makes a private copy of the leading bytes of an array, and provides a static routine that XORs
 * each character of a string with a key table built on first use.
 */
package app.bytes;

public final class ByteArrayCopy {
    public static char[] xorKey;
    public final byte[] data;

    /**
     * Copies the first size bytes of source; a negative size fails when the array is allocated,
     * and a size larger than source fails in System.arraycopy.
     */
    public ByteArrayCopy(byte[] source, int size) {
        data = new byte[size];
        System.arraycopy(source, 0, data, 0, size);
    }

    /**
     * The key table is built once and then reused; each entry is in 0..62, and strings longer than
     * 32767 characters run past its end.
     */
    public static String xorDecode(String s) {
        char[] key = xorKey;
        if (key == null) {
            xorKey = new char[32767];
            int value = 3;
            for (int index = 0; index < 32767; ++index) {
                value = (value + (value ^ index) + 24) % 63;
                xorKey[index] = (char) value;
            }
        }
        char[] result = new char[s.length()];
        char[] input = s.toCharArray();
        for (int pos = 0; pos < s.length(); ++pos) {
            result[pos] += (char) (input[pos] ^ xorKey[pos]);
        }
        return new String(result);
    }
}
