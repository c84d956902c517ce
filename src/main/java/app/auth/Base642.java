package app.auth;

import java.util.Arrays;

/**
 * Base64 by blocks, as the token store writes and reads its state: encode3to4 turns up to three bytes into
 * four characters (padded with '='); decodeTable gives each byte's 6-bit value, -1 for '=', -5 for
 * white space and -9 for what may not appear; decodeBlock turns four characters back into up to three bytes.
 */
public final class Base642 {
    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte PAD = '=';
    public static final byte[] decodeTable = new byte[256];

    static {
        Arrays.fill(decodeTable, (byte) -9);
        for (int i = 0; i < ALPHABET.length; i++) {
            decodeTable[ALPHABET[i]] = (byte) i;
        }
        decodeTable[PAD] = -1;
        decodeTable[' '] = -5;
        decodeTable['\t'] = -5;
        decodeTable['\n'] = -5;
        decodeTable['\r'] = -5;
    }

    private Base642() {
    }

    /** Encodes numBytes (1 to 3) bytes of source from srcOffset into four characters of dest at destOffset. */
    public static byte[] encode3to4(byte[] source, int srcOffset, int numBytes, byte[] dest, int destOffset, int options) {
        int bits = (numBytes > 0 ? (source[srcOffset] & 0xFF) << 16 : 0)
                | (numBytes > 1 ? (source[srcOffset + 1] & 0xFF) << 8 : 0)
                | (numBytes > 2 ? (source[srcOffset + 2] & 0xFF) : 0);
        dest[destOffset] = ALPHABET[(bits >>> 18) & 0x3F];
        dest[destOffset + 1] = ALPHABET[(bits >>> 12) & 0x3F];
        dest[destOffset + 2] = numBytes > 1 ? ALPHABET[(bits >>> 6) & 0x3F] : PAD;
        dest[destOffset + 3] = numBytes > 2 ? ALPHABET[bits & 0x3F] : PAD;
        return dest;
    }

    /** Decodes the four characters of source into dest at destOffset; gives the number of bytes written. */
    public static int decodeBlock(byte[] source, byte[] dest, int destOffset, int options) {
        if (source[2] == PAD) {
            int bits = (decodeTable[source[0] & 0xFF] & 0xFF) << 18 | (decodeTable[source[1] & 0xFF] & 0xFF) << 12;
            dest[destOffset] = (byte) (bits >>> 16);
            return 1;
        }
        if (source[3] == PAD) {
            int bits = (decodeTable[source[0] & 0xFF] & 0xFF) << 18 | (decodeTable[source[1] & 0xFF] & 0xFF) << 12
                    | (decodeTable[source[2] & 0xFF] & 0xFF) << 6;
            dest[destOffset] = (byte) (bits >>> 16);
            dest[destOffset + 1] = (byte) (bits >>> 8);
            return 2;
        }
        int bits = (decodeTable[source[0] & 0xFF] & 0xFF) << 18 | (decodeTable[source[1] & 0xFF] & 0xFF) << 12
                | (decodeTable[source[2] & 0xFF] & 0xFF) << 6 | (decodeTable[source[3] & 0xFF] & 0xFF);
        dest[destOffset] = (byte) (bits >> 16);
        dest[destOffset + 1] = (byte) (bits >> 8);
        dest[destOffset + 2] = (byte) bits;
        return 3;
    }
}
