package app.request;

import app.keys.Caption;
import app.keys.KeyRequestData;
import msl.session.AppMslContext;

/**
 * What an identity-migration request is sent with: the session's MSL context, the master token and the
 * user-ID token the device holds under its old identity, and its new identity.
 */
public final class RequestContext {
    public final AppMslContext mslContext;
    public final KeyRequestData masterToken;
    public final Caption userIdToken;
    public final String identity;

    public RequestContext(AppMslContext mslContext, KeyRequestData masterToken, Caption userIdToken, String identity) {
        this.mslContext = mslContext;
        this.masterToken = masterToken;
        this.userIdToken = userIdToken;
        this.identity = identity;
    }
}
