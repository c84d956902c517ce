package msl;

import msl.handshake.AuthMode;

/**
 * Decides whether an authenticated identity may use an entity-authentication scheme: prepare() before a
 * check, authorize() throws when the identity is refused.
 */
public interface AuthorizationListener {
    void prepare();

    void authorize(String identity, AuthMode authMode);
}
