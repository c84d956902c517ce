package app.keys;

/** A session handed out by a SessionFactory. */
public interface SessionProvider {
}
