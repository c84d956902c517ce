package message;

/**
 * Why user-authentication data is asked for again after the server refused it; null when it is asked for
 * the first time (the only case the client has).
 */
public enum AuthRetryReason {
}
