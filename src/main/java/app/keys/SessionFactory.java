package app.keys;

/** Opens the session a secure message is built in, or reports that none can be had. */
public interface SessionFactory {
    SessionProvider session();

    void fail();
}
