package msl.crypto;

/**
 * The crypto context of an entity without keys (unauthenticated): data passes unchanged, signatures are
 * empty, and only an empty signature verifies.
 */
public final class EmptyCryptoContext implements CryptoContext {
    @Override
    public byte[] encrypt(byte[] data) {
        return data;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return data;
    }

    @Override
    public byte[] sign(byte[] data) {
        return new byte[0];
    }

    @Override
    public boolean verify(byte[] data, byte[] signature) {
        return signature != null && signature.length == 0;
    }
}
