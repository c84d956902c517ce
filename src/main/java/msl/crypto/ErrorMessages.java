package msl.crypto;

/** Error texts that name the data they are about. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String format(String message, Object data) {
        return message + " " + data;
    }
}
