/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.MslCryptoException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

import app.crypto2.ErrorCodeBase;

/** A failure to encrypt, decrypt, sign or verify. */
public class MslCryptoException extends MslException {
    public MslCryptoException(ErrorCodeBase error) {
        super(error);
    }

    public MslCryptoException(ErrorCodeBase error, String details) {
        super(error, details);
    }

    public MslCryptoException(ErrorCodeBase error, Throwable cause) {
        super(error, cause);
    }

    public MslCryptoException(ErrorCodeBase error, String details, Throwable cause) {
        super(error, details, cause);
    }
}
