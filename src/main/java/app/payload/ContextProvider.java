package app.payload;

/** Something that holds the Android context for code that mustn't keep one itself. */
public interface ContextProvider {
}
