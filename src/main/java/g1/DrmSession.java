package g1;

import java.util.UUID;

/**
 * A provisioning request of the DRM plugin: where it goes (the server's default URL), what it carries,
 * and an id to name it in the logs.
 */
public final class DrmSession {
    private final String id;
    private final String url;
    private final byte[] payload;

    public DrmSession(String url, byte[] payload) {
        this.id = UUID.randomUUID().toString();
        this.url = url;
        this.payload = payload;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getPayload() {
        return payload;
    }
}
