package app.config;

import java.io.IOException;
import java.io.Reader;

/** The JSON text a ConfigNode is read from. seed is a plain guard field. */
public final class MslTokenizer {
    public static int seed;

    final String text;

    public MslTokenizer(String text) {
        this.text = text;
    }

    public MslTokenizer(Reader reader) {
        StringBuilder out = new StringBuilder();
        char[] buffer = new char[1024];
        try {
            int read;
            while ((read = reader.read(buffer)) != -1) {
                out.append(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        this.text = out.toString();
    }
}
