package app.drm;

/** The state of the DRM heartbeat; it starts at DEFAULT. */
public enum FooterData {
    DEFAULT
}
