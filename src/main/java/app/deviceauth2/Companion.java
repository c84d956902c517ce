package app.deviceauth2;

import app.network.RequestAgent;

/** The session-token side of UserAuthManager: the request agent the tokens' requests go out through. */
public final class Companion {
    public final RequestAgent requestAgent;

    public Companion(RequestAgent requestAgent) {
        this.requestAgent = requestAgent;
    }
}
