package app.keys;

/**
 * The type a named key is filed under (TypedKey); DEFAULT when none is given. decode is this package's
 * hidden-string hook: it hands back what it is given.
 */
public enum KeyType {
    DEFAULT;

    public static String decode(String encoded) {
        return encoded;
    }
}
