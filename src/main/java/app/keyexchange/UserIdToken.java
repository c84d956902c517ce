package app.keyexchange;

/** The key-response data of a key exchange: what the server answers with the session keys. */
public abstract class UserIdToken {
    public final KeyExchangeScheme scheme;

    protected UserIdToken(KeyExchangeScheme scheme) {
        this.scheme = scheme;
    }
}
