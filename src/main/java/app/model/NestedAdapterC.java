package app.model;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class NestedAdapterC {
    private NestedAdapterC() {
    }

    public static String decode(String value) {
        return value;
    }
}
