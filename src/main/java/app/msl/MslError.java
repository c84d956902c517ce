package app.msl;

import app.crypto2.Category;
import app.crypto2.ErrorCodeBase;

/**
 * The errors the bootstrap agent raises itself: e an answer it cannot read, V a key renamed to no name,
 * s0 a key to rename that isn't stored.
 */
public final class MslError extends ErrorCodeBase {
    public static final MslError e = new MslError(app.crypto2.Text.decode(""), 9001, Category.GENERAL);
    public static final MslError V = new MslError(app.crypto2.Text.decode(""), 9002, Category.GENERAL);
    public static final MslError s0 = new MslError(app.crypto2.Text.decode(""), 9003, Category.GENERAL);

    private MslError(String message, int code, Category category) {
        super(message, code, category);
    }
}
