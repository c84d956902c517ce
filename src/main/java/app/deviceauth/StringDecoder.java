package app.deviceauth;

/**
 * Hidden-string hook of this package: hands back what it is given.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
