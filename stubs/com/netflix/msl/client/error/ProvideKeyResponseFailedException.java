/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.client.error.ProvideKeyResponseFailedException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl.client.error;

/** The DRM crypto session failed handing a key response to the DRM session. */
public class ProvideKeyResponseFailedException extends Exception {
    public ProvideKeyResponseFailedException(String message) {
        super(message);
    }

    public ProvideKeyResponseFailedException(Throwable cause) {
        super(cause);
    }

    public ProvideKeyResponseFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
