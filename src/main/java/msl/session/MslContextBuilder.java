package msl.session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import msl.TokenStore;
import msl.Session2;
import msl.io.PayloadFactory;

/**
 * Puts together the MSL context of a handshake (MslRequestHandler): where its entity-authentication
 * data comes from, its token store, its entity-authentication and key-exchange factories, its encoder
 * and the encoding formats it accepts. Entity authentication and the token store must be set.
 */
public final class MslContextBuilder {
    private Session2 entityAuth;
    private TokenStore tokenStore;
    private final Map authFactories = new HashMap();
    private final Map cryptoFactories = new HashMap();
    private PayloadFactory keyStore = new PayloadFactory();
    private final Set trustedIds = new HashSet();

    public MslContextBuilder setEntityAuth(Session2 entityAuth) {
        this.entityAuth = entityAuth;
        return this;
    }

    public MslContextBuilder setTokenStore(TokenStore tokenStore) {
        this.tokenStore = tokenStore;
        return this;
    }

    @SuppressWarnings("unchecked")
    public MslContextBuilder addExchangeFactories(Map factories) {
        this.authFactories.putAll(factories);
        return this;
    }

    @SuppressWarnings("unchecked")
    public MslContextBuilder addCryptoFactories(Map factories) {
        this.cryptoFactories.putAll(factories);
        return this;
    }

    public MslContextBuilder setKeyStore(PayloadFactory keyStore) {
        this.keyStore = keyStore;
        return this;
    }

    @SuppressWarnings("unchecked")
    public MslContextBuilder setTrustedIds(Set formats) {
        this.trustedIds.addAll(formats);
        return this;
    }

    public AppMslContext build() {
        if (entityAuth == null || tokenStore == null) {
            throw new IllegalStateException("handshake context without entity authentication or token store");
        }
        return new AppMslContext(entityAuth, tokenStore, authFactories, cryptoFactories, keyStore, trustedIds);
    }
}
