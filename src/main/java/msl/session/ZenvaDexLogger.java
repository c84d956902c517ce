package msl.session;

/** Hidden-string hook of this package: hands back what it is given. seed is a plain guard field. */
public final class ZenvaDexLogger {
    public static int seed;

    private ZenvaDexLogger() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
