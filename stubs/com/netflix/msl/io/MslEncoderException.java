/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.io.MslEncoderException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl.io;

/** A value that could not be encoded to or read from the message encoding. */
public class MslEncoderException extends java.io.IOException {
    public MslEncoderException(String message) {
        super(message);
    }

    public MslEncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
