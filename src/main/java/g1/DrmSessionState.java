package g1;

/** The state a DRM session is opened in. */
public enum DrmSessionState {
    DEFAULT
}
