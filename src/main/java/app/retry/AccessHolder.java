package app.retry;

/**
 * Holds the connection a retry condition waits on; {@link #get} gives null while there is none.
 */
public interface AccessHolder {

    Object get();
}
