/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.client.error.DecryptFailedException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl.client.error;

/** The DRM crypto session failed a decrypt call. */
public class DecryptFailedException extends Exception {
    public DecryptFailedException(String message) {
        super(message);
    }

    public DecryptFailedException(Throwable cause) {
        super(cause);
    }

    public DecryptFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
