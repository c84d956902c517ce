package app.account;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class KeyedStringDecoder {
    // Key set by callers before their first lookup.
    public static int key;

    private KeyedStringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }
}
