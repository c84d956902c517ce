package msl.session;

import java.security.SecureRandom;
import java.util.Random;

import msl.ReauthCode;
import msl.Session2;
import msl.handshake.MslErrorData;

/**
 * The application's MSL context: the random source of its IVs and message ids, and the entity-authentication
 * data the device presents (the same data whatever the re-authentication code, the client having only the one).
 */
public final class AppMslContext implements Session2 {
    private final Random random = new SecureRandom();
    private final MslErrorData entityAuthData;

    public AppMslContext(MslErrorData entityAuthData) {
        this.entityAuthData = entityAuthData;
    }

    @Override
    public Random getRandom() {
        return random;
    }

    @Override
    public MslErrorData getEntityAuthData(ReauthCode reauthCode) {
        return entityAuthData;
    }
}
