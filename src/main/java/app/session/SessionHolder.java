/*
 * Holds one SessionKey and hands it out only when asked for the region that key carries.
 */
package app.session;

import java.util.Objects;

public final class SessionHolder {
    public final SessionKey key;

    public SessionHolder(SessionKey sessionKey) {
        super();
        this.key = sessionKey;
    }

    public final SessionKey getKey() {
        return this.key;
    }

    /**
     * Compares regions by reference and returns null on a mismatch; the key stores treat null as
     * no matching identity.
     */
    public final SessionKey matchKey(Source targetRegion) {
        if (this.key.region == targetRegion) {
            Objects.toString(targetRegion);
            return this.key;
        }
        Objects.toString(targetRegion);
        return null;
    }
}
