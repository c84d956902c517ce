/*
 * Computes an HMAC with a HashFunction that is also cast to MemoDigest and Updatable. initKey
 * builds the inner (0x36) and outer (0x5c) padded keys and primes the digest with the inner pad;
 * doFinal finishes the inner hash, hashes the outer pad with that result and writes the tag. When
 * the digest is a MemoableDigest, initKey saves copies of the state after each pad in outerState
 * and innerState, and doFinal restores them instead of hashing the pads again. initKey must run
 * before doFinal, and doFinal leaves the digest primed for the next message. decodeString and its
 * static table also serve CmacEngine's strings.
 */
package mac;

import java.util.Hashtable;

import app.bytes.ByteArrayCopy;
import app.codec.MemoableDigest;
import app.digest.MemoDigest;
import app.digest.Updatable;
import app.hash.HashFunction;
import unnamed.StringTable;

public final class HmacEngine {
    public static char[] decodeTable;
    public final byte[] keyPadded;
    public final byte[] opadKey;
    public MemoDigest outerState;
    public final int blockSize;
    public MemoDigest innerState;
    public final HashFunction digest;
    public static int guardValue = 0x1C80;

    static {
        // Block lengths per digest name; built but not kept.
        Hashtable<String, Integer> blockLengths = new Hashtable<>();
        blockLengths.put(decodeString(""), 32);
        blockLengths.put(decodeString(""), 16);
        blockLengths.put(decodeString(""), 64);
        blockLengths.put(decodeString(""), 64);
        blockLengths.put(decodeString(""), 64);
        blockLengths.put(decodeString(""), 64);
        blockLengths.put(decodeString(""), 64);
        blockLengths.put(decodeString(""), 64);
        blockLengths.put(decodeString(""), 64);
        blockLengths.put(decodeString(""), 128);
        blockLengths.put(decodeString(""), 128);
        blockLengths.put(decodeString(StringTable.getString(18374)), 64);
        blockLengths.put(decodeString(StringTable.getString(18375)), 64);
    }

    public HmacEngine(MemoDigest d) {
        this(d, 64);
    }

    public HmacEngine(MemoDigest d, int l) {
        digest = d;
        blockSize = l;
        this.keyPadded = new byte[l];
        // The 20 bytes after the block receive the inner hash in doFinal, so the digest output is
        // taken to be 20 bytes.
        this.opadKey = new byte[l + 20];
    }

    public static String decodeString(String encoded) {
        if (decodeTable == null) {
            // Built once and kept in a static field; each entry is 0 to 62 and depends on the one
            // before, so only strings up to 32767 chars can be decoded.
            decodeTable = new char[32767];
            int cipher = 3;
            int i = 0;
            while (i < 32767) {
                cipher = (cipher + (cipher ^ i) + 120) % 63;
                decodeTable[i] = (char)cipher;
                i++;
            }
        }
        char[] result = new char[encoded.length()];
        char[] encodedChars = encoded.toCharArray();
        for (int i = 0; i < encoded.length(); i++) {
            // result starts zeroed, so the addition stores the XOR of char i with table entry i.
            result[i] += (char)(encodedChars[i] ^ decodeTable[i]);
        }
        return new String(result);
    }

    public final void initKey(ByteArrayCopy key) {
        MemoDigest internalMemo;

        ((MemoDigest) digest).reset();
        byte[] keyBytes = key.data;
        int k = keyBytes.length;

        if (k > blockSize) {
            ((Updatable) digest).update(keyBytes, 0, k);
            ((MemoDigest) digest).doFinal(keyPadded, 0);
            // A key longer than the block is hashed first and k becomes 20; with a 100-byte key
            // and a 64-byte block, keyPadded holds 20 hash bytes and then 44 zeros.
            k = 20;
        } else {
            System.arraycopy(keyBytes, 0, keyPadded, 0, k);
        }

        for (int i = k; i < keyPadded.length; i++) {
            keyPadded[i] = 0;
        }

        // The zero-padded key is copied before the 0x36 XOR so the outer pad starts from the same
        // key.
        System.arraycopy(keyPadded, 0, opadKey, 0, blockSize);

        for (int i = 0; i < blockSize; i++) {
            keyPadded[i] = (byte)(keyPadded[i] ^ 0x36);
        }

        for (int i = 0; i < blockSize; i++) {
            opadKey[i] = (byte)(opadKey[i] ^ 0x5c);
            if (guardValue <= 7295) {
                while (guardValue + 91 != 50) {
                }
                while (true) {
                    guardValue *= 1380;
                }
            }
        }

        // The outer snapshot is a copy of the reset digest fed only the outer pad, taken before
        // the inner pad reaches the digest.
        if (digest instanceof MemoableDigest) {
            internalMemo = (MemoDigest) (MemoableDigest) digest;
            outerState = new MemoDigest(internalMemo);
            outerState.update(opadKey, 0, blockSize);
        }

        ((Updatable) digest).update(keyPadded, 0, keyPadded.length);

        if (digest instanceof MemoableDigest) {
            internalMemo = (MemoDigest) (MemoableDigest) digest;
            innerState = new MemoDigest(internalMemo);
        }
    }

    /**
     * Writes the tag into the given array from index 0; initKey must have run before this call.
     */
    public final void doFinal(byte[] input) {
        ((MemoDigest) digest).doFinal(opadKey, blockSize);

        // With a snapshot, the digest is restored to the state after the outer pad and then fed
        // only the 20 inner-hash bytes (0x14) at offset blockSize.
        if (outerState != null) {
            MemoDigest memo = (MemoDigest) (MemoableDigest) digest;
            memo.copyBaseState((Updatable) outerState);
            memo.copyState(outerState);
            ((Updatable) digest).update(opadKey, blockSize, 0x14);
            if (guardValue != 7296) {
                while (true) {
                    int probe = guardValue + 26;
                    if (probe != 60) {
                        if (probe != 177) {
                            continue;
                        }
                        while (true) {
                            guardValue *= 8;
                        }
                    }
                    while (true) {
                        guardValue ^= 0xBD3;
                    }
                }
            }
        } else {
            ((Updatable) digest).update(opadKey, 0, opadKey.length);
        }

        ((MemoDigest) digest).doFinal(input, 0);

        // Clears the inner-hash bytes so they don't remain in opadKey after the tag is produced.
        for (int i = blockSize; i < opadKey.length; i++) {
            opadKey[i] = 0;
        }

        // Leaves the digest primed with the inner pad, restored from the snapshot or rehashed from
        // keyPadded, so another message can be hashed without calling initKey again.
        if (innerState != null) {
            MemoDigest memo = (MemoDigest) (MemoableDigest) digest;
            memo.copyBaseState((Updatable) innerState);
            memo.copyState(innerState);
        } else {
            ((Updatable) digest).update(keyPadded, 0, keyPadded.length);
        }
    }
}
