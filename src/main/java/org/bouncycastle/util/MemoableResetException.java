/*
 * An unchecked exception type, extending ClassCastException, that also carries its own string
 * decoder. decodeString builds a 32767-entry table on first use and XORs each char of its argument
 * with the entry at the same index. The table recurrence matches HmacEngine's except that it adds
 * 72 instead of 120, so the two tables differ.
 */
package org.bouncycastle.util;

public class MemoableResetException extends ClassCastException {
    public static int scrambleSeed = 0xA29;
    public static char[] decodeTable;

    public static String decodeString(String encodedMessage) {
        if (decodeTable == null) {
            decodeTable = new char[32767];
            int seed = 3;
            for (int j = 0; j < 32767; ++j) {
                seed = (seed + (seed ^ j) + 72) % 63;
                MemoableResetException.decodeTable[j] = (char)seed;
            }
        }
        char[] decoded = new char[encodedMessage.length()];
        char[] encodedMessageArray = encodedMessage.toCharArray();
        for (int j = 0; j < encodedMessage.length(); ++j) {
            decoded[j] = (char)(decoded[j] + (char)(encodedMessageArray[j] ^ decodeTable[j]));
            // While scrambleSeed keeps its start value 0xA29 the loop below is skipped and each
            // char is only XORed.
            if ((scrambleSeed ^ 0xA29) == 0) continue;
            scramble:
            while (true) {
                switch (scrambleSeed + 65) {
                    case 1: {
                        scrambleSeed += scrambleSeed;
                        break scramble;
                    }
                    case 90: {
                        break scramble;
                    }
                    case 188: {
                        scrambleSeed = scrambleSeed + scrambleSeed >> 19;
                        break scramble;
                    }
                }
            }
            scrambleSeed ^= 0x79B;
        }
        return new String(decoded);
    }
}
