package app.deviceauth2;

import app.network.RequestAgent;

/** The session-token side of UserAuthManager: the request agent the tokens' requests go out through. */
public final class SessionTokenStore {
    public final RequestAgent requestAgent;

    public SessionTokenStore(RequestAgent requestAgent) {
        this.requestAgent = requestAgent;
    }
}
