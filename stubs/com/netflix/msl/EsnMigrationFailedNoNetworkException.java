/*
 * Stand-in for the maker's secure-messaging library class com.netflix.msl.EsnMigrationFailedNoNetworkException, which is not published as a package
 * this build can have. Only the members the tree calls; the error it carries is the tree's own type.
 */
package com.netflix.msl;

/** The device-identity migration handshake could not reach the server. */
public class EsnMigrationFailedNoNetworkException extends EsnMigrationFailedException {
    public EsnMigrationFailedNoNetworkException() {
        super();
    }

    public EsnMigrationFailedNoNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
