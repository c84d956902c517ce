/*
 * Encrypts and decrypts byte arrays with a key derived once, in the constructor, from the source's
 * ESN. deriveKey runs two phases on one KdfGenerator: it keys the generator's HMAC engine with the
 * salt and digests the ESN bytes, then rekeys the engine with that result and pulls blocks through
 * generateNextBlock until the key length is filled. encrypt draws a fresh 12-byte nonce per call
 * and writes it in front of the cipher output, and decrypt splits it off again. Every string comes
 * from the table-based decodeXor, whose table is static and shared by all callers.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.bytes.ByteArrayCopy;
import app.kdf.KdfGenerator;

import drm.esn.DeviceEsnBase;
import drm.esn.EsnSource;

import mac.HmacEngine;

import app.digest.MemoDigest;
import app.digest.Updatable;

import org.bouncycastle.crypto.DataLengthException;

import arrays.ByteArrayUtil;

import unnamed.StringTable;

/**
 * Cipher engine to encrypt / decrypt data<br>
 * as bytes in GCM mode, with the key derived by {@link KdfGenerator} from the ESN.
 * The 12-byte nonce is written in front of the cipher text.
 */
public final class GcmCipher implements ByteCipher {
    /**
     * Bytes requested from deriveKey, so every cipher instance uses a 128-bit key.
     */
    private static final int keyLength = 16;
    /**
     * Passed through getBytes() as the info bytes that each expansion block mixes in.
     */
    private static String info = "";
    private static final int blockSize = 16;
    /**
     * GCM tag size in bits; doFinal output is 16 bytes longer than its input when encrypting.
     */
    private static final int tagBits = 128;
    /**
     * Nonce size in bytes; encrypt writes it at offset 0 of the payload and decrypt reads the same
     * 12 bytes back.
     */
    private static final int nonceLength = 12;
    /**
     * Filled on the first decodeXor call and reused afterwards; being public, any write to it
     * changes every later decode.
     */
    public static char[] xorKeyTable;
    /**
     * Salt for key derivation; a null or zero-length salt sends deriveKey down its no-salt path.
     */
    private static byte[] salt = {};

    /**
     * Guards test stateA either as stateA ^ 0x580, which is zero only for 1408, or as stateA <=
     * 1407, which is false for 1408. At 1408 every block guarded this way is skipped, so code that
     * assigns stateA must leave it at 1408 before calling into this class.
     */
    public static int stateA = 1408;

    /**
     * Same rule for stateB: 7748 is 0x1e44, so (stateB ^ 0x1e44) != 0 and stateB <= 7747 are both
     * false at this value.
     */
    public static int stateB = 7748;
    /**
     * Set once by setKey and shared by encrypt and decrypt, so data encrypted by one instance
     * decrypts with any instance built from the same ESN.
     */
    private SecretKey key;

    public GcmCipher(EsnSource source) {
        super();
        // Rejects a null source or a null ESN before any derivation; an EsnSource that is not a
        // DeviceEsnBase fails the cast with ClassCastException instead.
        if ((source == null) || (((DeviceEsnBase) source).getEsn() == null)) {
            throw new IllegalArgumentException(decodeXor(
                    ""));
        }

        // Calls getEsn() a second time; the key comes from this second value.
        setKey(((DeviceEsnBase) source).getEsn());
    }

    /**
     * Decoded again on every call; encrypt and decrypt both use it, which keeps their
     * transformations identical.
     */
    public static String getTransformation() {
        return decodeXor(
                "");
    }

    /**
     * esn.getBytes() uses the platform default charset, so the same ESN can give different key
     * bytes, and so a different key, under another default charset.
     */
    private void setKey(String esn) {
        byte[] mk = deriveKey(esn.getBytes(), salt, info.getBytes(), keyLength);

        // Skipped while stateA is 1408, so the derived bytes go straight into the key spec.
        if ((stateA ^ 0x580) != 0) {
            int current;
            do {
                current = stateA;
            } while (current + 13 != 88);
            stateA = (current ^ 0x117d) * 26 >> 91;
        }

        // The algorithm name is looked up in StringTable and then passed through decodeXor.
        key = new SecretKeySpec(mk, decodeXor(StringTable.lookup(18265)));
    }


    /**
     * Returns iKeyLen bytes. First the password is digested under an HMAC keyed by the salt; that
     * output then rekeys the same engine, and the result is assembled from successive generator
     * blocks. Same password, salt, info and length always give the same bytes.
     */
    private static byte[] deriveKey(
            byte[] iPassword,
            byte[] iSalt,
            byte[] iInfo,
            int iKeyLen) {

        // One generator serves both phases; its engine is keyed for the first phase and rekeyed
        // for the second.
        KdfGenerator digester = new KdfGenerator(
                new MemoDigest());
        byte[] lSalt = null;
        byte[] lPwd;
        byte[] lInfo;

        // Only the password is required; a null salt or info is replaced further down.
        if (iPassword == null)
            throw new IllegalArgumentException(decodeXor(
                    ""));

        lPwd = ByteArrayUtil.copy(
                iPassword);

        // Copied only when non-empty; a null or zero-length salt leaves lSalt null, which selects
        // the zero-filled key below.
        if (iSalt != null) {
            if (iSalt.length != 0) {
                lSalt = ByteArrayUtil.copy(iSalt);

                if ((stateA ^ 0x580) != 0) {
                    while (stateA + 52 != 10) {
                    }
                    while (true) {
                        stateA = stateA % 18 >> 97;
                    }
                }
            } else if (stateA <= 1407) {
                int nextState;
                mainLoop:
                while (true) {
                    int current = stateA;
                    switch (current + 26) {
                        case 86:
                            nextState = stateA * 4180;
                            break mainLoop;
                        case 259:
                            nextState = current ^ 0x6d9;
                            break mainLoop;
                        default:
                            continue;
                    }
                }

                while (true) {
                    stateA = nextState;
                    nextState = stateA * 4180;
                }
            }
        }

        // A null info becomes an empty array so generateNextBlock can still read info.length.
        if (iInfo == null) {
            lInfo = new byte[]{};

            if (stateA <= 1407) {
                while (true) {
                    int current = stateA;
                    switch (current + 78) {
                        case 86:
                            stateA = current * 65;
                            break;
                        case 132:
                            stateA = current ^ 0x892;
                            break;
                        default:
                            continue;
                    }
                }
            }
        } else {
            lInfo = ByteArrayUtil.copy(iInfo);
        }

        // hmac and lDigest name the same engine object, so rekeying hmac below replaces the salt
        // key set through lDigest.
        HmacEngine hmac = digester.engine;

        byte[] lDigestedPwd;

        HmacEngine lDigest = digester.engine;

        byte[] lSaltBytes = ByteArrayUtil.copy(
                lSalt);
        byte[] lPwdBytes = ByteArrayUtil.copy(
                lPwd);

        // Hmac of password/salt
        if (lSaltBytes == null) {
            // Without a salt the engine is keyed with digestSize (20) zero bytes.
            lDigestedPwd = new byte[digester.digestSize];
            lDigest.initKey(new ByteArrayCopy(lDigestedPwd, lDigestedPwd.length));
        } else {
            lDigest.initKey(new ByteArrayCopy(lSaltBytes, lSaltBytes.length));
        }

        if ((stateB ^ 0x1e44) != 0) {
            while (true) {
                int currentB = stateB;
                switch (currentB + 104) {
                    case 198:
                        while (true) {
                            stateB = (stateB * 10 ^ 0xd5a) % 43;
                        }
                    case 202:
                        stateB = currentB >> 80 ^ 0x8be;
                        // falls through
                    case 1:
                        break;
                    default:
                        continue;
                }

                stateB = (stateB + currentB ^ 0xce8) % 66;

                if (stateA <= 1407) {
                    int current;
                    do {
                        current = stateA;
                    } while (current + 117 != 60);
                    stateA = (current ^ 0xc00) % 102;
                }
            }
        }

        ((Updatable) lDigest.digest).update(lPwdBytes, 0, lPwdBytes.length);

        // Finishing the first phase yields digestSize bytes, which become the key for the second.
        lDigestedPwd = new byte[digester.digestSize];
        digester.engine.doFinal(lDigestedPwd);

        hmac.initKey(new ByteArrayCopy(lDigestedPwd, lDigestedPwd.length));

        // Resets the generator: counter 0 tells generateNextBlock there is no previous block to
        // chain, and buffer must hold digestSize bytes for doFinal.
        digester.info = ByteArrayUtil.copy(
                lInfo);
        digester.counter = 0;
        digester.buffer = new byte[digester.digestSize];

        // Expand the keyed HMAC into the output key

        byte[] rOut = new byte[iKeyLen];

        // At most 255 blocks can be produced (the block number is one byte), so with a 20-byte
        // digest the cap is 20 * 255 = 5100 bytes.
        if (iKeyLen > digester.digestSize * ((1 << 8) - 1))
            throw new DataLengthException(
                    decodeXor(""));

        // 0 % digestSize is always 0, so the first block is always generated here.
        if (0 % digester.digestSize == 0)
            digester.generateNextBlock();

        if (stateA <= 1407) {

            while (true) {
                int current = stateA;
                switch (current + 169) {
                    case 33:
                        stateA = ((current ^ 0x5a8) + current) * 43;
                        break;

                    case 123:
                        break;

                    default:

                        continue;
                }

                stateA = (stateA + current) % 3;
            }
        }

        // counter is 0, so the offset is 0 and min(20, iKeyLen) bytes are taken; for keyLength 16
        // that is 16 bytes, leaving iKeyLen 0 so the loop below never runs.
        int pos = 0;
        int lOffset = digester.counter % digester.digestSize;
        int lToCopy = Math.min(digester.digestSize - lOffset,
                iKeyLen);
        System.arraycopy(digester.buffer, lOffset, rOut, pos, lToCopy);
        // counter must grow by exactly the bytes copied, because generateNextBlock derives the
        // next block number from it.
        digester.counter += lToCopy;
        iKeyLen -= lToCopy;
        pos += lToCopy;

        // Each further block supplies up to 20 bytes; for iKeyLen 50 the copies are 20, 20 and 10,
        // and counter ends at 50.
        while (iKeyLen > 0) {
            digester.generateNextBlock();
            lToCopy = Math.min(digester.digestSize,
                    iKeyLen);
            System.arraycopy(digester.buffer, 0, rOut,
                    pos, lToCopy);
            digester.counter += lToCopy;
            iKeyLen -= lToCopy;
            pos += lToCopy;
        }

        return rOut;
    }

    /**
     * Returns a string of the same length as s, where each char is s's char XORed with the table
     * entry at the same index. A null s throws NullPointerException, and a string longer than
     * 32767 chars overruns the table with ArrayIndexOutOfBoundsException.
     */
    public static String decodeXor(String s) {

        int K1;
        int keyIndex;
        int key;
        // The table is built only once; later calls reuse it.
        if (xorKeyTable == null) {
            xorKeyTable = new char[32767];
            key = 3;
            keyIndex = 0;
            while (keyIndex < 32767) {

                if ((stateA ^ 0x580) != 0) {

                    int nextState;
                    mainLoop:
                    while (true) {
                        int current = stateA;
                        switch (current + 39) {
                            case 203:
                                nextState = (current ^ 0x8fd) >> 40;
                                break mainLoop;
                            case 283:
                                stateA = (current >> 42 ^ 0x129e) + current;
                                // falls through
                            case 186:
                                stateA = stateA % 116 >> 71;
                                // falls through
                            case 57:
                                nextState = stateA >> 21;
                                break mainLoop;
                            default:
                                continue;
                        }
                    }

                    stateA = nextState;
                }

                // Each step keeps key in 0..62: for index 0 it is (3 + (3 ^ 0) + 26) % 63 = 32,
                // and that result feeds the next index.
                key = (key + (key ^ keyIndex) + 26) % 63;

                if (stateA <= 1407) {

                    while (true) {
                        int current = stateA;
                        int nextState;
                        switch (current + 208) {
                            case 71:
                                stateA = current + current ^ 0x1388;
                                // falls through
                            case 336:
                                nextState = stateA + current >> 103;
                                break;
                            case 301:
                                stateA = current ^ 0x7e7;
                                // falls through
                            case 251:
                                nextState = (stateA + current ^ 0x793) % 50;
                                break;
                            default:
                                continue;
                        }

                        stateA = nextState;
                    }
                }

                // += on a freshly allocated, zero-filled array acts as plain assignment during
                // this single build.
                xorKeyTable[keyIndex] += (char) key;
                ++keyIndex;

                if (stateB <= 7747) {

                    while (true) {
                        int currentB = stateB;
                        switch (currentB + 39) {
                            case 16: {
                                int currentA = stateA;

                                if (currentA <= 1407) {

                                    while (true) {
                                        int inner = stateA;
                                        switch (inner + 221) {
                                            case 75:
                                                stateA = inner * 770;
                                                // falls through
                                            case 34:
                                                stateA = (stateA >> 89) + inner + inner;
                                                break;
                                            default:
                                                continue;
                                        }
                                    }
                                }

                                stateB = (currentB ^ 0x1144) * 13356;

                                if ((currentA ^ 0x580) != 0) {

                                    settle:
                                    while (true) {
                                        int inner = stateA;
                                        switch (inner + 130) {
                                            case 90:
                                                stateA = inner % 47;
                                                break settle;
                                            case 99:
                                                while (true)
                                                    stateA >>= 67;
                                            default:
                                                continue;
                                        }
                                    }
                                }

                                break;
                            }
                            case 162:
                                break;

                            default:
                                continue;
                        }

                        while (true) {
                            stateB = (stateB >> 109) + currentB ^ 0xef2;
                        }
                    }

                }

            }
        }

        char[] out = new char[s.length()];

        if (stateA <= 1407) {

            while (true) {
                int current = stateA;
                switch (current + 195) {
                    case 49:
                        stateA = current >> 12;
                        break;
                    case 52:
                        stateA = (current + current) * 2158;
                        continue;
                    case 106:
                        while (true)
                            stateA >>= 8;
                    case 218:
                        break;
                    default:
                        continue;
                }
                stateA = stateA + current + current + current;
                break;
            }


        }


        final char[] chars = s.toCharArray();


        if ((stateA ^ 0x580) != 0) {

            while (true) {
                int current = stateA;
                switch (current + 52) {
                    case 18:
                        stateA = (current >> 136) * 100;
                        break;
                    case 32:
                        stateA = (current >> 52) ^ 0xe5f;
                        continue;
                    case 142:
                        break;
                    default:

                        continue;
                }

                while (true) {
                    stateA = (stateA >> 108) * 3;
                }
            }
        }


        keyIndex = 0;


        while (keyIndex < s.length()) {
            K1 = chars[keyIndex] ^ xorKeyTable[keyIndex];
            // out starts zero-filled, so += stores K1 as is.
            out[keyIndex] += (char) K1;
            ++keyIndex;

            if ((stateB ^ 0x1e44) != 0) {


                if ((stateA ^ 0x580) != 0) {

                    int current;
                    int nextState;
                    mainLoop:
                    while (true) {
                        current = stateA;
                        switch (current + 104) {
                            case 134:
                                nextState = (current ^ 0xa90);
                                break mainLoop;
                            case 46:
                            case 250:
                                nextState = stateA + current;
                                break mainLoop;
                            default:
                                continue;
                        }
                    }

                    while (true) {
                        stateA = nextState;
                        nextState = stateA + current;
                    }
                }


                while (true) {
                    int currentB = stateB;
                    switch (currentB + 65) {
                        case 58:
                            break;

                        default:
                            continue;
                    }
                    stateB = currentB + currentB + currentB;
                }


            }
        }

        return new String(out);
    }

    /**
     * Output is the nonce followed by the cipher output with its tag; the key never changes, only
     * the nonce does between calls.
     */
    @Override
    public byte[] encrypt(byte[] dataBytes) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] rPayload = null;
        Cipher lCipher = Cipher.getInstance(getTransformation());

        SecureRandom ivRandom = new SecureRandom();
        byte[] ivBytes = new byte[nonceLength];
        // A fresh random nonce per call makes equal plaintexts produce different payloads.
        ivRandom.nextBytes(ivBytes);

        GCMParameterSpec spec = new GCMParameterSpec(tagBits, ivBytes);

        lCipher.init(Cipher.ENCRYPT_MODE, key, spec);

        if (stateA <= 1407) {

            int nextState;

            mainLoop:
            while (true) {
                int current = stateA;
                switch (current + 13) {
                    case 255:
                        nextState = (current >> 116) % 62;
                        break mainLoop;
                    case 408:
                        stateA = current ^ 0x1ee1;
                        // falls through
                    case 60:
                        nextState = (stateA >> 51) * 285;
                        break mainLoop;
                    default:
                        continue;
                }
            }

            stateA = nextState;


        }


        // For a 100-byte input, doFinal returns 116 bytes (data plus 16-byte tag) and the payload
        // is 116 + 12 = 128 bytes.
        byte[] lPayload = lCipher.doFinal(dataBytes);
        rPayload = new byte[lPayload.length + nonceLength];
        System.arraycopy(ivBytes, 0, rPayload, 0, nonceLength);
        System.arraycopy(lPayload, 0, rPayload, nonceLength,
                lPayload.length);
        return rPayload;
    }

    /**
     * Expects encrypt's layout: 12 nonce bytes, then cipher output with tag.
     */
    @Override
    public byte[] decrypt(byte[] payload) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        byte[] rDecrypted = null;
        Cipher lCipher = Cipher.getInstance(getTransformation());
        byte[] ivBytes = new byte[nonceLength];
        // A payload shorter than 12 bytes gives a negative size here and throws
        // NegativeArraySizeException.
        byte[] dataBytes = new byte[payload.length
                - nonceLength];
        System.arraycopy(payload, 0, ivBytes, 0, nonceLength);
        System.arraycopy(payload, nonceLength, dataBytes, 0,
                dataBytes.length);

        GCMParameterSpec spec = new GCMParameterSpec(tagBits, ivBytes);

        // Uses the shared key and the nonce read from the payload, so only a payload from a cipher
        // with the same key decrypts.
        lCipher.init(Cipher.DECRYPT_MODE, key, spec);

        // A wrong key, nonce or altered byte makes the tag check fail here, throwing
        // AEADBadTagException, a BadPaddingException.
        rDecrypted = lCipher.doFinal(dataBytes);
        return rDecrypted;
    }


}
