package msl.handshake;

/** Base of the entity-authentication factories: the scheme each one serves. */
public abstract class LanguageCacheEntry implements AuthFactory {
    public final AuthMode authMode;

    protected LanguageCacheEntry(AuthMode authMode) {
        this.authMode = authMode;
    }
}
