package app.session;

/** Whom a session scheme authenticates: the device session or the user. */
public enum Kind {
    SESSION,
    USER
}
