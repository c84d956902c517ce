package app.deviceauth;

/**
 * The server environment the client talks to, stored in the preferences by id. DEFAULT is LIVE.
 */
public enum Environment {
    LIVE(0),
    DEVELOPMENT(1),
    MOCK_SANDBOX(2);

    public static final Environment DEFAULT = LIVE;

    public final int id;

    Environment(int id) {
        this.id = id;
    }
}
