package app.tracking2;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class StringResolver {
    private StringResolver() {
    }

    public static String resolve(String value) {
        return value;
    }
}
