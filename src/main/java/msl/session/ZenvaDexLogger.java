package msl.session;

/** Hidden-string hook of this package: hands back what it is given. */
public final class ZenvaDexLogger {
    private ZenvaDexLogger() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
