/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.client.error.SignFailedException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl.client.error;

/** The DRM crypto session failed a sign call. */
public class SignFailedException extends Exception {
    public SignFailedException(String message) {
        super(message);
    }

    public SignFailedException(Throwable cause) {
        super(cause);
    }

    public SignFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
