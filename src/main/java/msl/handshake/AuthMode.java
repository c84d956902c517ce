package msl.handshake;

/**
 * An entity-authentication scheme, named on the wire by name. The schemes the handshake uses are here
 * and in AuthFlags.
 */
public class AuthMode {
    public static final AuthMode RSA = new AuthMode("RSA");
    public static final AuthMode RSA_ENTITY = RSA;
    public static final AuthMode UNAUTHENTICATED = new AuthMode("UNAUTHENTICATED");
    public static final AuthMode IDENTITY_SCHEME = UNAUTHENTICATED;
    public static final AuthMode PRIMARY_SCHEME = new AuthMode("PRIMARY_SCHEME");
    public static final AuthMode SECONDARY_SCHEME = new AuthMode("SECONDARY_SCHEME");

    public final String name;

    protected AuthMode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
