package app.keyexchange;

import app.crypto.CryptoContext;
import app.keys.KeyRequestData;

import msl.Session2;

/**
 * One key-exchange scheme: makes the crypto context of the session keys a key response carries. The two
 * unsupported operations are the server side's (issuing key responses), which a client factory refuses.
 */
public abstract class KeyExchangeFactory {
    public final KeyExchangeScheme scheme;

    protected KeyExchangeFactory(KeyExchangeScheme scheme) {
        this.scheme = scheme;
    }

    public abstract CryptoContext createCryptoContext(Session2 ctx, MasterToken keyRequest, UserIdToken keyResponse, KeyRequestData masterToken);

    public abstract void unsupportedOperation();

    public abstract void otherUnsupportedOperation();
}
