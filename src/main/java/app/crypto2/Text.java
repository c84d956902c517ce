package app.crypto2;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class Text {
    private Text() {
    }

    public static String decode(String value) {
        return value;
    }
}
