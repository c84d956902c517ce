/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.client.error.VerifyFailedException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl.client.error;

/** The DRM crypto session failed a verify call. */
public class VerifyFailedException extends Exception {
    public VerifyFailedException(String message) {
        super(message);
    }

    public VerifyFailedException(Throwable cause) {
        super(cause);
    }

    public VerifyFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
