/*
 * Immutable record of region, id and provider kind, with a toString that joins them between fixed
 * decoded labels.
 */
package app.session;

public final class SessionKey {
    static String keyPrefix;
    static String keySuffix;
    static String regionSuffix;
    static String idPrefix;
    static String providerPrefix;
    static String regionPrefix;
    static String separator;

    /**
     * Compared by SessionHolder.matchKey to choose which store's identity it protects.
     */
    public final Source       region;
    public final String       id;
    /**
     * Its name() is what the key stores compare against a key identity.
     */
    public final Kind provider;

    public SessionKey(Source region, String id, Kind provider) {
        super();
        this.region = region;
        this.id = id;
        this.provider = provider;
    }

    static {
        initStrings(false);
    }

    /**
     * A true argument repeats the same assignments.
     */
    public static void initStrings(boolean isMainThread) {
        if (isMainThread) initStrings(false);
        idPrefix        = Source.decodeString("");
        keySuffix       = Source.decodeString("");
        separator  = Source.decodeString("");
        providerPrefix       = Source.decodeString("");
        keyPrefix         = Source.decodeString("");
        regionSuffix        = Source.decodeString("");
        regionPrefix  = Source.decodeString("");
    }

    /**
     * Output order is keyPrefix, then provider label and name, then region label, name and suffix,
     * then id label and id, then keySuffix. A null id prints as null, while a null provider or
     * region throws when name() is called.
     */
    @Override public final String toString() {
        StringBuffer stringBuffer =
                new StringBuffer(  keyPrefix);
        StringBuilder stringBuilder =
                new StringBuilder(providerPrefix).append( this.provider.name()).append(separator);

        StringBuffer stringBuffer1 = stringBuffer.append(
                stringBuilder.toString());
        stringBuffer1
                .append(new StringBuilder(regionPrefix).append(this.region.name()).append(
                        regionSuffix)
                        .toString());

        stringBuffer1.append(
                new StringBuilder(idPrefix).append(
                        this.id).append( separator)
                        .toString());
        stringBuffer1
                .append(
                        keySuffix);

        return stringBuffer1.toString();
    }
}
