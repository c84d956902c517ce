package app.header;

import app.crypto2.Category;
import app.crypto2.ErrorCodeBase;

/**
 * The error header a server answered with: the internal code of the error, which names the action the
 * client is asked to take (abort, log out, report its state), and the error's response category.
 */
public final class ErrorHeader {
    private final int actionId;
    private final Category type;

    public ErrorHeader(ErrorCodeBase error) {
        this.actionId = error.code;
        this.type = error.category;
    }

    public int getActionId() {
        return actionId;
    }

    public Category getType() {
        return type;
    }
}
