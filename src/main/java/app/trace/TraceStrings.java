package app.trace;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class TraceStrings {
    private TraceStrings() {
    }

    public static String decode(String value) {
        return value;
    }
}
