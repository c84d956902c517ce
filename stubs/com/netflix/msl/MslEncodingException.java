/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.MslEncodingException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

import app.crypto2.ErrorCodeBase;

/** A message part that could not be encoded or parsed. */
public class MslEncodingException extends MslException {
    public MslEncodingException(ErrorCodeBase error) {
        super(error);
    }

    public MslEncodingException(ErrorCodeBase error, String details) {
        super(error, details);
    }

    public MslEncodingException(ErrorCodeBase error, Throwable cause) {
        super(error, cause);
    }

    public MslEncodingException(ErrorCodeBase error, String details, Throwable cause) {
        super(error, details, cause);
    }
}
