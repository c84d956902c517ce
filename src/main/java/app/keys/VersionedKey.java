package app.keys;

public final class VersionedKey {

    public VersionedKey(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public final String name;
    public final int version;


    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if (o instanceof VersionedKey) {

            VersionedKey k2 = (VersionedKey) o;

            if (name != null && k2.name != null || name == k2.name)
                return (name == null || name.equals(k2.name)) && version == k2.version;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return (name + "" + version).hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder(toStringPrefix)
                .append(name)
                .append(toStringSeparator)
                .append(version)
                .append("")
                .toString();
    }

    static String toStringPrefix;
    static String toStringSeparator;

    // Decodes the obfuscated string constants.
    public static void initStrings(boolean deep) {
        if (deep) initStrings(false);
        toStringPrefix = KeyType.decode("");
        toStringSeparator = KeyType.decode("");
    }

    static {
        initStrings(false);
    }

}
