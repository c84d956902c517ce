package msl.handshake;

/**
 * More entity-authentication schemes: DEFAULT the master-token-protected data of the identity migration,
 * KEY_REQUEST the key-request scheme, IDENTITY_FLAG, OPEN_FLAG and PUBLIC_FLAG the schemes
 * SingleIdentityAuthorizer checks; UNAUTHENTICATED is AuthMode's.
 */
public final class AuthFlags extends AuthMode {
    public static final AuthMode DEFAULT = new AuthFlags("DEFAULT");
    public static final AuthMode KEY_REQUEST = new AuthFlags("KEY_REQUEST");
    public static final AuthMode UNAUTHENTICATED = AuthMode.UNAUTHENTICATED;
    public static final AuthMode IDENTITY_FLAG = new AuthFlags("IDENTITY_FLAG");
    public static final AuthMode OPEN_FLAG = new AuthFlags("OPEN_FLAG");
    public static final AuthMode PUBLIC_FLAG = new AuthFlags("PUBLIC_FLAG");

    private AuthFlags(String name) {
        super(name);
    }
}
