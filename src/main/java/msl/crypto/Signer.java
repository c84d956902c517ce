/*
 * Turns bytes into a signature, failing with MslCryptoException.
 */
package msl.crypto;

import com.netflix.msl.MslCryptoException;

/** Signs bytes. */
public interface Signer {
    byte[] sign(byte[] data) throws MslCryptoException;
}
