package msl.session;

/**
 * The per-session token data a message is built with (implemented by the session).
 */
public interface TokenData {
}
