package g1;

import java.util.UUID;

/** The DRM schemes the device-auth layer asks MediaDrm for. */
public final class DrmSchemes {
    /** Widevine's scheme id (the system id of the common encryption standard). */
    public static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private DrmSchemes() {
    }
}
