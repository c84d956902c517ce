package msl.session;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class ZenvaDexLogger {
    // Key set by callers before their first lookup.
    public static int seed;

    private ZenvaDexLogger() {
    }

    public static String decode(String value) {
        return value;
    }
}
