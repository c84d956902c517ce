package app.crypto2;

/**
 * Hidden-string hook of this package: hands back what it is given.
 */
public final class Text {
    private Text() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
