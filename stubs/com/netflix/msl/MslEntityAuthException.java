/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.MslEntityAuthException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

import app.crypto2.ErrorCodeBase;

/** An entity whose authentication data was refused; b() records that data and hands the exception back. */
public class MslEntityAuthException extends MslException {
    private Object entityAuthData;

    public MslEntityAuthException(ErrorCodeBase error) {
        super(error);
    }

    public MslEntityAuthException(ErrorCodeBase error, String details) {
        super(error, details);
    }

    public MslEntityAuthException(ErrorCodeBase error, String details, Throwable cause) {
        super(error, details, cause);
    }

    public MslEntityAuthException b(Object entityAuthData) {
        if (this.entityAuthData == null) {
            this.entityAuthData = entityAuthData;
        }
        return this;
    }

    public Object getEntityAuthData() {
        return entityAuthData;
    }
}
