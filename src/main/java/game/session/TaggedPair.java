/*
 * Immutable key and value pair that renders as prefix, key, separator, value, suffix, using static
 * strings decoded once at class load.
 */
package game.session;

public final class TaggedPair {
    static String prefix;
    static String separator;
    static String suffix;
    public final String key;
    public final String value;

    static {
        initStrings(false);
    }

    /**
     * The value parameter comes before the key, unlike the field order and the rendered text.
     */
    public TaggedPair(String value, String key) {
        this.value = value;
        this.key = key;
    }

    public static void initStrings(boolean needsUpdate) {
        if (needsUpdate) {
            // Trigger local initialization again
            initStrings(false);
        }

        prefix = StringDecoder.decode("");
        separator = StringDecoder.decode("");
        suffix = StringDecoder.decode("");
    }

    @Override
    public final String toString() {
        // Example: key "a" and value "b" give prefix + "a" + separator + "b" + suffix.
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(key);
        builder.append(separator);
        builder.append(value);
        return builder.append(suffix).toString();
    }
}
