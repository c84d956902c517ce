package app.retry;

/** Marks this package's hidden-string decoder. */
public interface Decoder {
}
