/*
 * Builds two shared SessionKey constants once, at class load, both from the default source. One is
 * of session kind and one is of user kind, and each is named with a string returned by
 * DeviceAuthMslContext.decodeString.
 */
package app.deviceauth2;

import app.session.Kind;
import app.session.SessionKey;
import app.session.Source;

public abstract class AuthSchemes {
    public static final SessionKey sessionScheme;
    public static final SessionKey userScheme;

    static {
        Source source = Source.DEFAULT;
        Kind kindSession = Kind.SESSION;
        String decoded = DeviceAuthMslContext.decodeString("");
        String name = decoded;
        SessionKey sessionKey = new SessionKey(source, name, kindSession);
        sessionScheme = sessionKey;

        Kind kindUser = Kind.USER;
        String decoded2 = DeviceAuthMslContext.decodeString("");
        name = decoded2;
        SessionKey userSessionKey = new SessionKey(source, name, kindUser);
        userScheme = userSessionKey;
    }
}
