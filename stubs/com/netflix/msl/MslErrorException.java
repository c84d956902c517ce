/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.MslErrorException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

import app.crypto2.ErrorCodeBase;

/**
 * The remote side answered with an error header. {@code a} is the error it named (code, message and
 * response category); the error header's code is what callers test.
 */
public class MslErrorException extends Exception {
    public final ErrorCodeBase a;

    public MslErrorException(ErrorCodeBase error) {
        super(error.message);
        this.a = error;
    }

    public MslErrorException(ErrorCodeBase error, Throwable cause) {
        super(error.message, cause);
        this.a = error;
    }

    public ErrorCodeBase getErrorHeader() {
        return a;
    }
}
