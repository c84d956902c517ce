/*
 * Holds a SessionIdProvider as a KeySource and decodes strings by XOR with a lazily built, shared
 * table.
 */
package app.keys2;


import session.SessionIdProvider;

// 代码异或字符串加密机制
public final class XorStrings
implements KeySource {
    public static char[] xorKeyTable;

    public final SessionIdProvider source;

    public XorStrings(SessionIdProvider source) {
        super();
        this.source = source;
    }

    public static String decodeXor(String s) {

        int K1;
        int keyIndex;
        int key;
        if (xorKeyTable == null) {
            xorKeyTable = new char[32767];
            key = 3;
            keyIndex = 0;
            while (keyIndex < 32767) {
                // Constant 57 makes index 0 give (3 + 3 + 57) % 63 = 0, so the first char passes
                // through unchanged; index 1 then gives 58.
                key = (key + (key ^ keyIndex) + 57) % 63;
                xorKeyTable[keyIndex] += (char) key;
                ++keyIndex;
            }
        }

        char[] out = new char[s.length()];
        char[] chars = s.toCharArray();
        keyIndex = 0;
        while (keyIndex < s.length()) {
            K1 = chars[keyIndex] ^ xorKeyTable[keyIndex];
            out[keyIndex] += (char) K1;
            ++keyIndex;
        }

        return new String(out);
    }
}
