/*
 * Handles the unauthenticated entity auth mode. createAuthData parses an IdentityAuthData from a
 * payload. createResponse authorizes that identity through the listener, with prepare before
 * authorize, and then returns an EmptyCryptoContext. Data of any other type raises
 * MslInternalException naming its class.
 */
package msl.handshake;

import app.auth.SingleIdentityAuthorizer;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslInternalException;
import msl.AuthorizationListener;
import msl.Session2;
import app.crypto.CryptoContext;
import msl.crypto.EmptyCryptoContext;
import msl.io.Payload;
import unnamed.StringTable;

public final class UnauthenticatedAuthFactory extends BaseAuthFactory {
    public final AuthorizationListener cryptoContext;

    public UnauthenticatedAuthFactory(SingleIdentityAuthorizer cryptoContext) {
        super(AuthMode.UNAUTHENTICATED);
        this.cryptoContext = cryptoContext;
    }

    @Override
    public final MslErrorData createAuthData(Session2 session, Payload payload) throws MslEncodingException {
        return new IdentityAuthData(payload);
    }

    @Override
    public final CryptoContext createResponse(Session2 session, MslErrorData errorData) {
        // Authorization runs before the empty context is built, so a listener that throws stops
        // the response.
        if (errorData instanceof IdentityAuthData) {
            String identity = ((IdentityAuthData) errorData).identity;
            AuthorizationListener listener = this.cryptoContext;
            listener.prepare();
            listener.authorize(identity, authMode);
            return new EmptyCryptoContext();
        }
        // A null errorData fails the instanceof check and then throws NullPointerException at
        // getClass, not this exception.
        throw new MslInternalException(errorPrefix + errorData.getClass().getName() + StringTable.getString(2));
    }

    static String errorPrefix;

    static {
        initErrorPrefix(false);
    }

    /**
     * With flag true the prefix is assigned twice to the same value.
     */
    public static void initErrorPrefix(boolean flag) {
        if (flag) {
            initErrorPrefix(false);
        }
        String decoded = NestedAdapterG.decodeString("");
        errorPrefix = decoded;
    }
}
