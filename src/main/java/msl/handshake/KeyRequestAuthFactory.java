package msl.handshake;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslInternalException;

import app.crypto.CryptoContext;
import app.keys.KeyRequestData;
import msl.Session2;
import msl.crypto.EmptyCryptoContext;
import msl.io.Payload;

/**
 * The factory of the key-request scheme of the identity migration: the entity-authentication data is the
 * master-token-protected data (the old identity's master token, the new identity, a signature made with
 * the master token's keys), already protected by that token, so it needs no keys of its own.
 */
public final class KeyRequestAuthFactory extends BaseAuthFactory {
    /** The master token the device held under its old identity. */
    public final KeyRequestData masterToken;

    static String errorPrefix;

    static {
        initErrorPrefix(false);
    }

    public static void initErrorPrefix(boolean flag) {
        if (flag) {
            initErrorPrefix(false);
        }
        errorPrefix = NestedAdapterG.decodeString("");
    }

    public KeyRequestAuthFactory(KeyRequestData masterToken) {
        super(AuthFlags.KEY_REQUEST);
        this.masterToken = masterToken;
    }

    @Override
    public MslErrorData createAuthData(Session2 session, Payload payload) throws MslEncodingException {
        return new MasterTokenAuthData(payload);
    }

    @Override
    public CryptoContext createResponse(Session2 session, MslErrorData authData) {
        if (authData instanceof MasterTokenAuthData) {
            return new EmptyCryptoContext();
        }
        throw new MslInternalException(errorPrefix + authData.getClass().getName());
    }
}
