/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.EsnMigrationFailedException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

/** The device-identity migration handshake did not complete. */
public class EsnMigrationFailedException extends Exception {
    public EsnMigrationFailedException() {
        super();
    }

    public EsnMigrationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
