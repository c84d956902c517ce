package app.deviceauth2;

import android.content.Context;

import app.session.SessionHolder;

/**
 * The MSL context of the device-auth session: the application context it runs in and the scheme its
 * session key is of (the key stores pick their server key by the scheme's source).
 */
public final class ZenvaDexLogger {
    public final Context context;

    public final SessionHolder sessionHolder;

    public ZenvaDexLogger(Context context) {
        this.context = context;
        this.sessionHolder = new SessionHolder(AuthSchemes.sessionScheme);
    }

    public SessionHolder getSessionHolder() {
        return sessionHolder;
    }
}
