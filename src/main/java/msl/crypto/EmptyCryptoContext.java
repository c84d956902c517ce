package msl.crypto;

import app.crypto.CryptoContext;

import msl.io.EncodingFormat;
import msl.io.PayloadFactory;

/**
 * The crypto context of an entity without keys (unauthenticated): data passes unchanged, signatures are
 * empty, and only an empty signature verifies.
 */
public final class EmptyCryptoContext extends CryptoContext {
    @Override
    public byte[] encrypt(byte[] data, PayloadFactory encoder, EncodingFormat format) {
        return data;
    }

    @Override
    public byte[] decrypt(byte[] data, PayloadFactory encoder) {
        return data;
    }

    @Override
    public byte[] sign(byte[] data, PayloadFactory encoder, EncodingFormat format) {
        return new byte[0];
    }

    @Override
    public boolean verify(byte[] data, byte[] signature, PayloadFactory encoder) {
        return signature != null && signature.length == 0;
    }
}
