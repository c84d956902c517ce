/*
 * Maps a string to one of equal length: each output char is the input char XORed with the shared
 * table entry at the same index. The table of 32767 entries is built on the first call, so a
 * longer input throws ArrayIndexOutOfBoundsException.
 */
package net.fennotro.header;

public final class ObfuscatedStrings {
    public static char[] charTable;

    public static String decodeString(String obfuscatedValue) {
        // Built once and reused by every later call.
        if (charTable == null)
        {
            int i;
            int index;
            charTable = new char[32767];
            i = 3;
            index = 0;
            for (/**/; index < 32767; index++)
            {
                i = 97 + i + (i ^ index);
                i %= 63;
                charTable[index] = (char) i;
            }
        }
        char[] buffer = new char[obfuscatedValue.length()];
        char[] source = obfuscatedValue.toCharArray();
        for (int i = 0; i < obfuscatedValue.length(); i++)
        {
            final char[] charTable;
            final int index = i;
            final char oldValue = buffer[index];
            charTable = ObfuscatedStrings.charTable;
            buffer[index] = (char) (oldValue + (source[i] ^ charTable[i]));
        }
        return new String(buffer);
    }
}
