/*
 * Set of encoding formats that holds the default format from construction; MslRequestHandler
 * passes it to the context builder as trusted ids. Also provides the static string routine that
 * MslRequestHandler uses for its messages.
 */
package app.handshake;

import msl.io.EncodingFormat;

import java.util.HashSet;

class SchemeSet extends HashSet<EncodingFormat> {
    public static char[] xorKey;
    final MslRequestHandler owner;

    public SchemeSet(MslRequestHandler owner) {
        super();
        this.owner = owner;
        this.add(EncodingFormat.DEFAULT);
    }

    /**
     * Works the same way as the other key-table routines, but adds 19 in each step, which gives a
     * different table; entries stay in 0..62.
     */
    public static String xorDecode(String s) {
        char[] key = xorKey;
        if (key == null) {
            xorKey = new char[32767];
            int value = 3;
            for (int index = 0; index < 32767; ++index) {
                value = (value + (value ^ index) + 19) % 63;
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
