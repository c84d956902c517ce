/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.client.error.EncryptFailedException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl.client.error;

/** The DRM crypto session failed an encrypt call. */
public class EncryptFailedException extends Exception {
    public EncryptFailedException(String message) {
        super(message);
    }

    public EncryptFailedException(Throwable cause) {
        super(cause);
    }

    public EncryptFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
