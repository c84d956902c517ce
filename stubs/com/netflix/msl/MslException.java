/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.MslException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

import app.crypto2.ErrorCodeBase;

/** A secure-messaging failure with the error code that names it. */
public class MslException extends Exception {
    private final ErrorCodeBase error;

    public MslException(ErrorCodeBase error) {
        super(error.message);
        this.error = error;
    }

    public MslException(ErrorCodeBase error, String details) {
        super(error.message + " [" + details + "]");
        this.error = error;
    }

    public MslException(ErrorCodeBase error, Throwable cause) {
        super(error.message, cause);
        this.error = error;
    }

    public MslException(ErrorCodeBase error, String details, Throwable cause) {
        super(error.message + " [" + details + "]", cause);
        this.error = error;
    }

    public ErrorCodeBase getError() {
        return error;
    }
}
