package app.zenvadex;

/**
 * A cloud-save request's outcome that carries only its status (and the error's description). Its string
 * members are plain statics: StatusResult's own start-up reads them while this class is still starting.
 */
public class SyncResult extends StatusResult {
    public static int stringSeed = 2972;

    public SyncResult(SyncAction status, String errorDescription) {
        super(status, errorDescription);
    }

    public SyncResult(SyncAction status) {
        this(status, null);
    }

    /** The package's hidden strings stay hidden: hands back what it is given. */
    public static String decodeString(String value) {
        return value;
    }
}
