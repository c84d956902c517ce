/*
 * Handshake handler for the unauthenticated mode. It builds key request data from the platform
 * through HeaderFactory. It registers an unauthenticated auth factory whose authorizer accepts the
 * device's own id. When the context is ready, it sends a JSON request with that context. All
 * device-id lookups cast the platform to DeviceAuthMslContext.
 */
package app.handshake;

import app.keys.Caption;

import app.auth.SingleIdentityAuthorizer;
import app.deviceauth2.DeviceAuthMslContext;
import app.request.RequestContext;

import com.netflix.msl.MslCryptoException;

import msl.handshake.AuthFactory;
import msl.handshake.AuthFlags;
import msl.handshake.AuthMode;
import msl.handshake.MslErrorData;
import msl.handshake.UnauthenticatedAuthFactory;

import msl.session.AppMslContext;
import msl.session.MslSessionBase;

import net.fennotro.header.HeaderFactory;
import net.fennotro.transport.JsonEndpointClient;

public final class SimpleHandshakeHandler extends MslRequestHandler {
    public SimpleHandshakeHandler(MslSessionBase session) {
        super(session);
    }

    @Override
    public final MslErrorData createKeyRequestData() throws MslCryptoException {
        return HeaderFactory.createHeader(session.platform);
    }

    @Override
    public final void onHandshakeComplete(Caption caption, AppMslContext context, String keyName) {
        // The request context reads the latest master token again instead of reusing the one
        // performHandshake checked, and pairs it with the caption and the device id.
        new JsonEndpointClient(session).sendJsonRequest(context, keyName, new RequestContext(session.mslContext, session.sessionHandler.getLatestMasterToken(), caption, ((DeviceAuthMslContext)session.platform).getDeviceId()));
    }

    @Override
    public final AuthFactory createAuthFactory() {
        // The authorizer is built around the current device id, so only that single identity is
        // accepted in this mode.
        SingleIdentityAuthorizer authorizer = new SingleIdentityAuthorizer(((DeviceAuthMslContext)session.platform).getDeviceId());
        return new UnauthenticatedAuthFactory(authorizer);
    }

    @Override
    public final AuthMode getKeyKind() {
        // Getting this key means the factory from createAuthFactory is stored under
        // UNAUTHENTICATED in performHandshake.
        return AuthFlags.UNAUTHENTICATED;
    }
}
