/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.WidevineContextException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

/** The DRM-backed crypto context failed an operation; the cause is the engine's failure. */
public class WidevineContextException extends RuntimeException {
    public WidevineContextException(String message, Throwable cause) {
        super(message, cause);
    }
}
