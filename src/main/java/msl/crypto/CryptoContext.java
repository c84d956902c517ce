package msl.crypto;

import com.netflix.msl.MslCryptoException;

/** What an authenticated entity's keys do to message data. */
public interface CryptoContext extends Signer {
    byte[] encrypt(byte[] data) throws MslCryptoException;

    byte[] decrypt(byte[] data) throws MslCryptoException;

    boolean verify(byte[] data, byte[] signature) throws MslCryptoException;
}
