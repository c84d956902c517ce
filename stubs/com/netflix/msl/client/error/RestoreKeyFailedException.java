/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.client.error.RestoreKeyFailedException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl.client.error;

/** The DRM crypto session failed restoring stored keys. */
public class RestoreKeyFailedException extends Exception {
    public RestoreKeyFailedException(String message) {
        super(message);
    }

    public RestoreKeyFailedException(Throwable cause) {
        super(cause);
    }

    public RestoreKeyFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
