/*
 * Adapts an MslUserStateHandler into key wrapping, signing, verifying, encryption and decryption
 * calls. sign, verify, encrypt and decrypt share one pattern. They try once, and on a throwable
 * ask the handler's shouldRetry whether to go again. Before the second try they clear the
 * envelope's signature field, and a second throwable goes to canRecover. The byte-returning
 * operations replace a null outcome with MslUserStateHandler.FALLBACK_BYTES, and verify keeps
 * false unless a verify call returns true. The static log texts are filled by initLogKeys from the
 * static initializer, so they are set before any instance exists.
 */
package app.deviceauth2;

import app.cipher.CryptoOperation;
import app.crypto2.EncodedValue;
import app.crypto2.Envelope;
import app.drm.ErrorStrings;
import app.drm.MslUserStateHandler;
import app.keyexchange.WidevineMasterToken;
import com.netflix.mediaclient.Log;
import com.netflix.msl.client.error.RestoreKeyFailedException;

public final class CryptoContextWrapper {
    /**
     * Every operation casts this handler and calls it; the wrapper keeps no other per-instance
     * state.
     */
    public final MslUserStateHandler wrapped;

    public CryptoContextWrapper(MslUserStateHandler wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Returns the static emptyKey text set by initLogKeys.
     */
    public final String getEmptyKey() {
        ErrorStrings.getMessage(this.wrapped.status);
        return emptyKey;
    }

    /**
     * Delegates straight to the handler's restoreKey, with no retry or fallback, so its
     * RestoreKeyFailedException reaches the caller.
     */
    public final Envelope unwrapKey(EncodedValue accessHolderData) throws RestoreKeyFailedException {
        return ((MslUserStateHandler) this.wrapped).restoreKey(accessHolderData);
    }

    public final Envelope wrapKey(WidevineMasterToken accessHolder, byte[] data, EncodedValue appData, EncodedValue storeKey) {
        // Only the access holder and data reach the handler's wrap call.
        return ((MslUserStateHandler) this.wrapped).wrap(accessHolder, data);
    }

    /**
     * Static and shared by all instances; only the guarded blocks in sign and verify read or
     * change it.
     */
    public static int state = 9503;

    /**
     * Signs encryptedData with the key bytes held in masterAesKey, using the crypto operation the
     * handler finds for the envelope.
     */
    public final byte[] sign(Envelope envelopeWrapper, EncodedValue masterAesKey, byte[] encryptedData) throws com.netflix.msl.client.error.SignFailedException {
        MslUserStateHandler msl = (MslUserStateHandler) this.wrapped;
        byte[] result = null;
        // Each break attempt leaves this labeled block with result set and goes straight to the
        // null check below.
        attempt: {
            try {
                CryptoOperation cryptoOp = msl.findCryptoOperation(envelopeWrapper);
                // A missing operation or a null key is only logged; result stays null and becomes
                // FALLBACK_BYTES at the end.
                if (cryptoOp == null) {
                    Log.error(MslUserStateHandler.TAG, noCipherLog);
                } else if (masterAesKey != null) {
                    byte[] cryptoData = masterAesKey.data;
                    byte[] decrypted = cryptoOp.sign(cryptoData, encryptedData);
                    result = decrypted;
                    break attempt;
                } else {
                    Log.error(MslUserStateHandler.TAG, nullContextLog);
                }
            } catch (Throwable t) {
                // When shouldRetry declines, the fallback bytes are returned at once, without a
                // second lookup.
                boolean retry = msl.shouldRetry(t);
                if (!retry) {
                    result = MslUserStateHandler.FALLBACK_BYTES;
                    return result;
                }
                // The retry runs with the envelope's signature field null, and the caller's
                // envelope keeps that change afterward.
                envelopeWrapper.signature = null;
                try {
                    CryptoOperation cryptoOp2 = msl.findCryptoOperation(envelopeWrapper);
                    if (cryptoOp2 == null) {
                        Log.error(MslUserStateHandler.TAG, noCipherLog);
                    } else if (masterAesKey != null) {
                        byte[] cryptoData2 = masterAesKey.data;
                        byte[] decrypted2 = cryptoOp2.sign(cryptoData2, encryptedData);
                        result = decrypted2;
                        break attempt;
                    } else {
                        Log.error(MslUserStateHandler.TAG, nullContextLog);
                    }
                } catch (Throwable t2) {
                    // Either answer ends in FALLBACK_BYTES, since result is still null: false
                    // returns it here, and true reaches the null check below.
                    boolean canRecover = msl.canRecover(t2);
                    if (!canRecover) {
                        result = MslUserStateHandler.FALLBACK_BYTES;
                        return result;
                    }
                    break attempt;
                }
            }
            // Skipped while state keeps its initial value.
            if ((state ^ 0x251f) != 0) {
                while (true) {
                    int current = state;
                    int probe = current + 26;
                    if (probe != 83) {
                        if (probe == 209) {
                            state = current % 8 >> 116;
                            state = (state + current) * 55 ^ 0x4fe;
                            break;
                        }
                        if (probe == 337) {
                            state = (state + current) * 55 ^ 0x4fe;
                            break;
                        }
                        if (probe != 525) {
                            continue;
                        }
                        state = current ^ 0x55a;
                    }
                    state *= 40;
                }
            }
        }
        // Skipped while state keeps its initial value.
        if (state <= 9502) {
            while (true) {
                int current = state;
                int probe = current + 65;
                if (probe != 97) {
                    if (probe != 116) {
                        continue;
                    }
                } else {
                    state = current % 39 + current ^ 0x6cb;
                }
                state *= 87;
                break;
            }
        }
        // A null result is replaced here, so the caller gets the fallback array rather than null.
        if (result == null) {
            result = MslUserStateHandler.FALLBACK_BYTES;
        }
        return result;
    }

    /**
     * Calls the handler's decrypt directly, with no crypto-operation lookup, unlike sign and
     * verify.
     */
    public final byte[] decrypt(Envelope envelopeWrapper, EncodedValue keyChecksum, byte[] key, byte[] data) throws com.netflix.msl.client.error.DecryptFailedException {
        byte[] result;
        MslUserStateHandler msl = (MslUserStateHandler) this.wrapped;
        try {
            result = msl.decrypt(envelopeWrapper, keyChecksum, key, data);
        } catch (Throwable t) {
            boolean retry = msl.shouldRetry(t);
            // result is reset so that a failed or skipped retry leaves null for the fallback
            // check.
            result = null;
            if (retry) {
                envelopeWrapper.signature = null;
                try {
                    byte[] signature = msl.decrypt(envelopeWrapper, keyChecksum, key, data);
                    result = signature;
                } catch (Throwable t2) {
                    // After a second failure result stays null whatever canRecover returns, so
                    // FALLBACK_BYTES is returned.
                    msl.canRecover(t2);
                }
            }
        }
        if (result == null) {
            result = MslUserStateHandler.FALLBACK_BYTES;
        }
        return result;
    }

    /**
     * Mirrors decrypt through the handler's encrypt, after first writing a debug log line.
     */
    public final byte[] encrypt(Envelope envelopeWrapper, EncodedValue keyChecksum, byte[] key, byte[] data) throws com.netflix.msl.client.error.EncryptFailedException {
        byte[] result;
        MslUserStateHandler msl = (MslUserStateHandler) this.wrapped;
        Log.debug(MslUserStateHandler.TAG, logTagKey);
        try {
            result = msl.encrypt(envelopeWrapper, keyChecksum, key, data);
        } catch (Throwable t) {
            boolean retry = msl.shouldRetry(t);
            result = null;
            if (retry) {
                // As in the other operations, the envelope's signature field is cleared before the
                // single retry.
                envelopeWrapper.signature = null;
                try {
                    byte[] signature = msl.encrypt(envelopeWrapper, keyChecksum, key, data);
                    result = signature;
                } catch (Throwable t2) {
                    msl.canRecover(t2);
                }
            }
        }
        if (result == null) {
            result = MslUserStateHandler.FALLBACK_BYTES;
        }
        return result;
    }

    /**
     * Checks key and data against the key bytes of keyChecksum through the operation found for the
     * envelope. Arguments pass to cryptoOp.verify in the order checksum bytes, key, data.
     */
    public final boolean verify(Envelope envelopeWrapper, EncodedValue keyChecksum, byte[] key, byte[] data) throws com.netflix.msl.client.error.VerifyFailedException {
        MslUserStateHandler msl = (MslUserStateHandler) this.wrapped;
        boolean verified = false;
        attempt: {
            try {
                CryptoOperation cryptoOp = msl.findCryptoOperation(envelopeWrapper);
                if (cryptoOp == null) {
                    // A missing operation or a null checksum is logged and leaves verified false.
                    Log.error(MslUserStateHandler.TAG, cryptoLogKey);
                } else if (keyChecksum != null) {
                    byte[] cryptoData = keyChecksum.data;
                    boolean isVerified = cryptoOp.verify(cryptoData, key, data);
                    verified = isVerified;
                } else {
                    Log.error(MslUserStateHandler.TAG, nullKeyLog);
                }
            } catch (Throwable t) {
                boolean retry = msl.shouldRetry(t);
                if (!retry) {
                    // The first attempt threw before any assignment, so this returns false.
                    return verified;
                }
                envelopeWrapper.signature = null;
                try {
                    CryptoOperation cryptoOp2 = msl.findCryptoOperation(envelopeWrapper);
                    if (cryptoOp2 == null) {
                        Log.error(MslUserStateHandler.TAG, cryptoLogKey);
                        // In the retry path, a missing operation or a null checksum leaves the
                        // labeled block with verified still false.
                        break attempt;
                    }
                    if (keyChecksum == null) {
                        Log.error(MslUserStateHandler.TAG, nullKeyLog);
                        break attempt;
                    }
                    byte[] cryptoData2 = keyChecksum.data;
                    boolean isVerified2 = cryptoOp2.verify(cryptoData2, key, data);
                    verified = isVerified2;
                } catch (Throwable t2) {
                    // Both branches keep verified false, since no verify call returned. false
                    // returns at once and true falls to the debug log.
                    boolean canRecover = msl.canRecover(t2);
                    if (!canRecover) {
                        return verified;
                    }
                    break attempt;
                }
                // Skipped while state keeps its initial value.
                if (state <= 9502) {
                    while (true) {
                        int current = state;
                        int probe = current + 143;
                        if (probe != 92) {
                            if (probe != 242) {
                                continue;
                            }
                            while (true) {
                                state = state + current + current;
                            }
                        }
                        while (true) {
                            state = (state + current) * 58;
                        }
                    }
                }
            }
        }
        // The outcome text is only built and logged when debug logging is enabled.
        if (Log.debugEnabled) {
            Log.debug(MslUserStateHandler.TAG, verifyLogText + verified);
        }
        return verified;
    }

    /**
     * Log and lookup texts, all assigned by initLogKeys.
     */
    static String noCipherLog;
    static String verifyLogText;
    static String emptyKey;
    static String logTagKey;
    static String cryptoLogKey;
    static String nullContextLog;
    static String nullKeyLog;

    /**
     * Assigns each of the seven static texts from DeviceAuthMslContext.decodeString. With reset
     * true it first runs itself with false and then assigns again, so every field ends with the
     * same value either way.
     */
    public static void initLogKeys(boolean reset) {
        if (reset) {
            initLogKeys(false);
        }
        String ctx = DeviceAuthMslContext.decodeString("");
        nullContextLog = ctx;
        String verify = DeviceAuthMslContext.decodeString("");
        verifyLogText = verify;
        String logTag = DeviceAuthMslContext.decodeString("");
        logTagKey = logTag;
        String noCipher = DeviceAuthMslContext.decodeString("");
        noCipherLog = noCipher;
        String empty = DeviceAuthMslContext.decodeString("");
        emptyKey = empty;
        String crypto = DeviceAuthMslContext.decodeString("");
        cryptoLogKey = crypto;
        String nullKey = DeviceAuthMslContext.decodeString("");
        nullKeyLog = nullKey;
    }

    static {
        // Runs at class initialization, so getEmptyKey and the operations see the texts already
        // set.
        initLogKeys(false);
    }
}
