package msl.handshake;

/** Base of the entity-authentication factories: the scheme each one serves. */
public abstract class BaseAuthFactory implements AuthFactory {
    public final AuthMode authMode;

    protected BaseAuthFactory(AuthMode authMode) {
        this.authMode = authMode;
    }
}
