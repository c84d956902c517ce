/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.MslInternalException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

/** A fault inside the client (an unsupported call, a broken invariant). */
public class MslInternalException extends RuntimeException {
    public MslInternalException(String message) {
        super(message);
    }

    public MslInternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
