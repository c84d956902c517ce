/*
 * Produces output one digestSize block at a time through an HmacEngine. The caller must key
 * engine, set info, zero counter and allocate buffer, then call generateNextBlock and add the
 * bytes it copies to counter. The next block number and chaining come from counter, so skipped
 * updates repeat or misnumber blocks.
 */
package app.kdf;

import mac.HmacEngine;
import app.digest.MemoDigest;
import app.digest.Updatable;

import org.bouncycastle.crypto.DataLengthException;

// HMAC-based expander: each block is the HMAC of the previous block, the info bytes and the block number.
public final class KdfGenerator {
    /**
     * Decoded in the static block and used as the message when the block limit is hit.
     */
    static String lengthErrorMessage;

    public byte[] buffer;

    static {
        initStrings(false);
    }

    public static char[] xorKeyTable;

    public static void initStrings(boolean switchState) {
        if (switchState)
            initStrings(false);

        lengthErrorMessage = decodeXor("");
    }

    // Length of digest or hmac.
    public final int digestSize = 20;
    // Generator fixed data.
    public byte[] info;
    public int counter;
    public final HmacEngine engine;

    public KdfGenerator(MemoDigest digest) {
        engine = new HmacEngine(digest);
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
                // Step for index 0: (3 + (3 ^ 0) + 103) % 63 = 46; later entries chain from the
                // previous key.
                key = (key + (key ^ keyIndex) + (60 + 43)) % 63;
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

    public final void generateNextBlock() {
        // counter 0 gives block 1, counter 20 gives block 2, and so on.
        int iteration = 1 + counter / digestSize;
        // Block 256 would not fit in the single byte fed below, so generation stops at 255.
        if (iteration >= (1 << 8))
            throw new DataLengthException(lengthErrorMessage);

        // Only the first block skips the previous output; later blocks chain the last buffer.
        if (counter != 0)
            ((Updatable) engine.digest).update(buffer, 0, digestSize);

        ((Updatable) engine.digest).update(info, 0, info.length);
        ((Updatable) engine.digest).update((byte) iteration);
        // Overwrites buffer with the new block.
        engine.doFinal(buffer);
    }
}
