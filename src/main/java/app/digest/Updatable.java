package app.digest;

/** Something bytes can be fed into. */
public interface Updatable {
    void update(byte in);

    void update(byte[] in, int offset, int length);
}
