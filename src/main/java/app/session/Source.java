package app.session;

/**
 * Where the key material of a session scheme comes from: DEFAULT the device's own scheme, a the RSA key
 * store, b the EC key store. decodeString is this package's hidden-string hook: it hands back what it is given.
 */
public enum Source {
    DEFAULT,
    a,
    b;

    public static String decodeString(String encoded) {
        return encoded;
    }
}
