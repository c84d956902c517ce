package app.text3;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class KeyStrings {
    private KeyStrings() {
    }

    public static String decodeValue(String value) {
        return value;
    }
}
