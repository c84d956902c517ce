/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.client.error.KeyRequestFailedException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl.client.error;

/** The DRM crypto session failed a key request. */
public class KeyRequestFailedException extends Exception {
    public KeyRequestFailedException(String message) {
        super(message);
    }

    public KeyRequestFailedException(Throwable cause) {
        super(cause);
    }

    public KeyRequestFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
