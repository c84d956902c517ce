package msl.session;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import msl.TokenStore;
import msl.ReauthCode;
import msl.Session2;
import msl.handshake.MslErrorData;

/**
 * The application's MSL context: the random source of its IVs and message ids, and the entity-authentication
 * data the device presents (the same data whatever the re-authentication code, the client having only the one).
 * A context made by MslContextBuilder (the identity-migration handshake) also carries its own token store,
 * entity-authentication and key-exchange factories, encoder and encoding formats, and takes its random
 * source and entity-authentication data from the context it was given.
 */
public final class AppMslContext implements Session2 {
    private final Random random;
    private final MslErrorData entityAuthData;
    private final Session2 entityAuth;
    public final TokenStore tokenStore;
    public final Map authFactories;
    public final Map cryptoFactories;
    public final msl.io.PayloadFactory keyStore;
    public final Set trustedIds;

    public AppMslContext(MslErrorData entityAuthData) {
        this.random = new SecureRandom();
        this.entityAuthData = entityAuthData;
        this.entityAuth = null;
        this.tokenStore = null;
        this.authFactories = Collections.emptyMap();
        this.cryptoFactories = Collections.emptyMap();
        this.keyStore = null;
        this.trustedIds = Collections.emptySet();
    }

    AppMslContext(Session2 entityAuth, TokenStore tokenStore, Map authFactories, Map cryptoFactories,
            msl.io.PayloadFactory keyStore, Set trustedIds) {
        this.random = entityAuth.getRandom();
        this.entityAuthData = null;
        this.entityAuth = entityAuth;
        this.tokenStore = tokenStore;
        this.authFactories = Collections.unmodifiableMap(authFactories);
        this.cryptoFactories = Collections.unmodifiableMap(cryptoFactories);
        this.keyStore = keyStore;
        this.trustedIds = Collections.unmodifiableSet(trustedIds);
    }

    @Override
    public Random getRandom() {
        return random;
    }

    @Override
    public MslErrorData getEntityAuthData(ReauthCode reauthCode) {
        return entityAuth != null ? entityAuth.getEntityAuthData(reauthCode) : entityAuthData;
    }
}
