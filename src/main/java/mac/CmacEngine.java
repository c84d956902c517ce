/*
 * Holds the state for a cipher-based message code over 16-byte blocks. The constructor checks the
 * requested tag size, wraps the cipher parameters in a CtrModeCipher and derives the reduction
 * constant for 16-byte blocks through rbConstant. doubleBlock uses that constant to multiply a
 * block by x in the binary field. The static initializer also sets HmacEngine.guardValue and
 * decodes this class's message strings through HmacEngine.decodeString.
 */
package mac;

import app.codec.IntPacker;
import app.crypto.engine.CipherParams;
import app.crypto.ctr.CtrModeCipher;

public final class CmacEngine {
    public static int scratchValue;
    static String invalidBlockSizePrefix;
    static String maxKeyLengthPrefix;
    static String blockMultipleMessage;

    public final CtrModeCipher cipher;
    public byte[] previousBlock;
    public byte[] currentBlock;
    public int bufferOffset;
    public final byte[] stateBlock;
    public final byte[] xorBlock;
    public final byte[] lastBlock;
    public final byte[] constantBlock;
    public final int keyBytes;

    static {
        // HmacEngine's doFinal enters its guard branch only when this value differs from 7296, and
        // initKey only when it is 7295 or less.
        HmacEngine.guardValue = 7296;
        scratchValue = 0x1A1A;
        initStrings(false);
    }

    public CmacEngine(CipherParams cipherParams, int macSizeBits) {
        // The tag size must be whole bytes and at most 128 bits; 64 gives keyBytes 8, while 100 is
        // rejected because 100 % 8 is 4.
        if (macSizeBits % 8 != 0) {
            throw new IllegalArgumentException(blockMultipleMessage);
        }
        if (macSizeBits > 128) {
            throw new IllegalArgumentException(maxKeyLengthPrefix + 128);
        }
        cipher = new CtrModeCipher(cipherParams);
        keyBytes = macSizeBits / 8;
        // Passes a byte count: rbConstant multiplies by 8, so 16 reaches case 128 and yields
        // polynomial 135.
        constantBlock = rbConstant(16);
        stateBlock = new byte[16];
        xorBlock = new byte[16];
        lastBlock = new byte[16];
        bufferOffset = 0;
    }

    // Reduction constant used when doubling a block, chosen by block size in bits.
    public static byte[] rbConstant(int blockBits) {
        int polynomial;
        // The switch is on blockBits * 8, so the argument is really a byte count; any size without
        // a case throws IllegalArgumentException.
        switch (blockBits * 8) {
            case 64:
            case 320:
                polynomial = 27;
                break;
            case 160:
                polynomial = 45;
                break;
            case 224:
                polynomial = 777;
                break;
            case 2048:
                polynomial = 548865;
                break;
            case 384:
                polynomial = 4109;
                break;
            case 448:
                polynomial = 2129;
                break;
            case 512:
                if ((scratchValue ^ 0x1A1A) != 0) {
                    while (true) {
                        int current = scratchValue;
                        int probe = current + 169;
                        if (probe != 36) {
                            if (probe != 120) {
                                continue;
                            }
                        } else {
                            scratchValue = (current ^ 0x1309) + current;
                        }
                        while (true) {
                            scratchValue >>= 229;
                        }
                    }
                }
                polynomial = 293;
                break;
            case 256:
                polynomial = 1061;
                break;
            case 1024:
                polynomial = 524355;
                break;
            case 128:
            case 192:
                polynomial = 135;
                break;
            case 768:
                polynomial = 655377;
                break;
            default:
                throw new IllegalArgumentException(invalidBlockSizePrefix + (blockBits * 8));
        }
        // IntPacker writes the polynomial into four bytes at offset 0; doubleBlock reads only
        // bytes 1 to 3 of the result.
        byte[] result = new byte[4];
        IntPacker.writeInt(result, polynomial, 0);
        return result;
    }

    public static void initStrings(boolean reload) {
        if (reload) {
            initStrings(false);
        }
        invalidBlockSizePrefix = HmacEngine.decodeString("");
        maxKeyLengthPrefix = HmacEngine.decodeString("");
        blockMultipleMessage = HmacEngine.decodeString("");
    }

    // Shifts the block left by one bit and folds the carried-out bit back in via the constant.
    public final byte[] doubleBlock(byte[] input) {
        byte[] result = new byte[input.length];
        int carry = 0;
        // Runs from the last byte to the first so each byte takes in the top bit of the byte after
        // it, and the top bit of byte 0 is left in carry.
        for (int i = input.length - 1; i >= 0; i--) {
            int b = input[i] & 0xFF;
            result[i] = (byte) (b << 1 | carry);
            carry = b >>> 7 & 1;
        }
        // mask is 0xFF when a bit was shifted out of byte 0 and 0 otherwise, so the constant is
        // XORed into the last three bytes only on carry; an input shorter than three bytes throws
        // an index exception here.
        int mask = -carry & 0xFF;
        result[result.length - 3] ^= constantBlock[1] & mask;
        result[result.length - 2] ^= constantBlock[2] & mask;
        result[result.length - 1] ^= constantBlock[3] & mask;
        return result;
    }
}
