package msl.handshake;

import java.util.Random;

import app.keys.KeyRequestData;
import msl.ReauthCode;
import msl.Session2;
import msl.session.AppMslContext;

/**
 * The MSL context of the identity-migration handshake: the session's random source, the master token
 * the device held under its old identity and the entity-authentication data it presents for the new one
 * (the same whatever the re-authentication code).
 */
public final class MslHandshakeRequest implements Session2 {
    public final AppMslContext context;
    public final KeyRequestData masterToken;
    public final MslErrorData entityAuthData;

    public MslHandshakeRequest(AppMslContext context, KeyRequestData masterToken, MslErrorData entityAuthData) {
        this.context = context;
        this.masterToken = masterToken;
        this.entityAuthData = entityAuthData;
    }

    @Override
    public Random getRandom() {
        return context.getRandom();
    }

    @Override
    public MslErrorData getEntityAuthData(ReauthCode reauthCode) {
        return entityAuthData;
    }
}
