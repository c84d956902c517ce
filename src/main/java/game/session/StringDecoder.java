package game.session;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }
}
