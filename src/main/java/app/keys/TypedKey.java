package app.keys;

public final class TypedKey {

    public TypedKey(String name, KeyType type) {
        this.name = name;
        this.type = type == null ? KeyType.DEFAULT : type;
    }

    public final String name;
    public final KeyType type;

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if (o instanceof TypedKey) {

            TypedKey k2 = (TypedKey) o;

            return (name == null ? k2.name == null : name.equals(k2.name)) && type == k2.type;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return (name.hashCode() + "" + type.name()).hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder(toStringPrefix)
                .append(name)
                .append(toStringSeparator)
                .append(type.name())
                .append("")
                .toString();
    }

    static String toStringSeparator;
    static String toStringPrefix;

    // Decodes the obfuscated string constants.
    public static void initStrings(boolean deep) {
        if (deep) initStrings(false);
        toStringSeparator = KeyType.decode("");
        toStringPrefix = KeyType.decode("");
    }

    static {
        initStrings(false);
    }

}
