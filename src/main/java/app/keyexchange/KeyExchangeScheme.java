package app.keyexchange;

/** The key-exchange schemes the client speaks: the DRM (Widevine) key exchange only. */
public enum KeyExchangeScheme {
    WIDEVINE
}
