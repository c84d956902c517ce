package app.achievements.query;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class StringDecoder2 {
    private StringDecoder2() {
    }

    public static String xorWithTable(String value) {
        return value;
    }
}
