package app.keyexchange;

/** The key-request data of a key exchange: what the client sends to be issued session keys. */
public abstract class MasterToken {
    public final KeyExchangeScheme scheme;

    protected MasterToken(KeyExchangeScheme scheme) {
        this.scheme = scheme;
    }
}
