/*
 * Carries one encryption's output between an encoded payload and plain fields. Reading takes two
 * steps: parseVersion reads the version number, then the Payload constructor, given that number,
 * reads the other fields. encode writes them back, leaving out keyid and iv when they are null.
 */
package app.crypto;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.io.MslEncoderException;

import app.crypto2.ErrorCodeBase;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;

/**
 * Encrypted data with what it takes to decrypt it: the version of the envelope, the key id, the IV and the
 * ciphertext (WidevineCryptoContext writes and reads it).
 */
public final class CiphertextEnvelope {
    public static final int VERSION = 1;
    static final String VERSION_KEY = "version";
    static final String KEY_ID_KEY = "keyid";
    static final String IV_KEY = "iv";
    static final String CIPHERTEXT_KEY = "ciphertext";

    public final int version;
    public final String keyId;
    public final byte[] iv;
    public final byte[] ciphertext;

    public CiphertextEnvelope(String keyId, byte[] iv, byte[] ciphertext) {
        this.version = VERSION;
        this.keyId = keyId;
        this.iv = iv;
        this.ciphertext = ciphertext;
    }

    /** Reads an envelope of the version given (parseVersion). */
    public CiphertextEnvelope(Payload encoded, int version) throws MslCryptoException, MslEncodingException {
        // Only version 1 is read; any other, such as 2, raises MslCryptoException with
        // ENCODING_FAILED and the number as its message.
        if (version != VERSION) {
            throw new MslCryptoException(ErrorCodeBase.ENCODING_FAILED, String.valueOf(version));
        }
        try {
            this.version = version;
            // keyid and iv are optional and become null when absent; a missing ciphertext is an
            // encoder error, rethrown as MslEncodingException.
            this.keyId = encoded.optString(KEY_ID_KEY, null);
            this.iv = encoded.has(IV_KEY) ? encoded.getBytes(IV_KEY) : null;
            this.ciphertext = encoded.getBytes(CIPHERTEXT_KEY);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(ErrorCodeBase.ENCODING_FAILED, e);
        }
    }

    /** The version an encoded envelope declares. */
    public static int parseVersion(Payload encoded) throws MslEncodingException {
        try {
            return encoded.getInt(VERSION_KEY);
        } catch (MslEncoderException e) {
            throw new MslEncodingException(ErrorCodeBase.ENCODING_FAILED, e);
        }
    }

    /**
     * Returns the payload itself; SignatureEnvelope.encode, by contrast, returns encoded bytes.
     */
    public Payload encode(PayloadFactory factory, EncodingFormat format) {
        Payload payload = factory.createPayload();
        payload.put(version, VERSION_KEY);
        if (keyId != null) {
            payload.put(keyId, KEY_ID_KEY);
        }
        if (iv != null) {
            payload.put(iv, IV_KEY);
        }
        payload.put(ciphertext, CIPHERTEXT_KEY);
        return payload;
    }
}
