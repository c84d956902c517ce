package app.crypto;

import com.netflix.msl.MslCryptoException;

import msl.io.EncodingFormat;
import msl.io.PayloadFactory;

/**
 * What an authenticated entity's keys do to message data: encrypt and sign into the encoder's envelopes,
 * decrypt and verify what was made so.
 */
public abstract class CryptoContext {
    public abstract byte[] encrypt(byte[] data, PayloadFactory encoder, EncodingFormat format) throws MslCryptoException;

    public abstract byte[] decrypt(byte[] data, PayloadFactory encoder) throws MslCryptoException;

    public abstract byte[] sign(byte[] data, PayloadFactory encoder, EncodingFormat format) throws MslCryptoException;

    public abstract boolean verify(byte[] data, byte[] signature, PayloadFactory encoder) throws MslCryptoException;
}
