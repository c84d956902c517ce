/*
 * Defines the secure-messaging errors as constants and keeps a process-wide map from number to
 * error, filled in by the constructor. The numbers run in thousands; 2001 to 2004 and 4001 to 4002
 * are in the SESSION category, and the other constants are GENERAL.
 */
package app.crypto2;

import java.util.HashMap;
import java.util.Map;

/**
 * A secure-messaging error: its number, message and response category. Every error made is registered
 * under its number, so an error header's number maps back to it (subclasses add their own offset).
 */
public class ErrorCodeBase {
    /**
     * HashMap is not thread-safe, so the constructor and forCode both lock on it; errors may be
     * made and looked up on different threads.
     */
    private static final Map<Integer, ErrorCodeBase> registry = new HashMap<>();

    public static final ErrorCodeBase ENCODING_FAILED = new ErrorCodeBase(Text.decode(""), 1001, Category.GENERAL);
    public static final ErrorCodeBase SIGNATURE_ENCODING_ERROR = new ErrorCodeBase(Text.decode(""), 1002, Category.GENERAL);
    public static final ErrorCodeBase ENCRYPT_KEY_MISSING = new ErrorCodeBase(Text.decode(""), 2001, Category.SESSION);
    public static final ErrorCodeBase DECRYPT_KEY_MISSING = new ErrorCodeBase(Text.decode(""), 2002, Category.SESSION);
    public static final ErrorCodeBase SIGN_KEY_MISSING = new ErrorCodeBase(Text.decode(""), 2003, Category.SESSION);
    public static final ErrorCodeBase VERIFY_KEY_MISSING = new ErrorCodeBase(Text.decode(""), 2004, Category.SESSION);
    public static final ErrorCodeBase SIGNING_ERROR = new ErrorCodeBase(Text.decode(""), 2005, Category.GENERAL);
    public static final ErrorCodeBase VERIFICATION_FAILED = new ErrorCodeBase(Text.decode(""), 2006, Category.GENERAL);
    public static final ErrorCodeBase MISSING_PRIVATE_KEY = new ErrorCodeBase(Text.decode(""), 3001, Category.GENERAL);
    public static final ErrorCodeBase MISSING_PUBLIC_KEY = new ErrorCodeBase(Text.decode(""), 3002, Category.GENERAL);
    public static final ErrorCodeBase ENTITY_NOT_AUTHORIZED = new ErrorCodeBase(Text.decode(""), 3003, Category.GENERAL);
    public static final ErrorCodeBase KEY_DATA_MISSING = new ErrorCodeBase(Text.decode(""), 4001, Category.SESSION);
    public static final ErrorCodeBase KEY_DATA_MISMATCH = new ErrorCodeBase(Text.decode(""), 4002, Category.SESSION);
    public static final ErrorCodeBase NULL_MASTER_TOKEN = new ErrorCodeBase(Text.decode(""), 5001, Category.GENERAL);
    public static final ErrorCodeBase USER_ID_TOKEN_MASTER_TOKEN_MISMATCH = new ErrorCodeBase(Text.decode(""), 5002, Category.GENERAL);
    public static final ErrorCodeBase USER_ID_TOKEN_MASTER_TOKEN_NOT_FOUND = new ErrorCodeBase(Text.decode(""), 5003, Category.GENERAL);
    public static final ErrorCodeBase SERVICE_TOKEN_MASTER_TOKEN_NOT_FOUND = new ErrorCodeBase(Text.decode(""), 5004, Category.GENERAL);
    public static final ErrorCodeBase SERVICE_TOKEN_USER_ID_TOKEN_NOT_FOUND = new ErrorCodeBase(Text.decode(""), 5005, Category.GENERAL);

    public final String message;
    public final int code;
    public final Category category;

    public ErrorCodeBase(String message, int code, Category category) {
        this.message = message;
        this.code = code;
        this.category = category;
        synchronized (registry) {
            // The first error made with a number keeps it: a later instance reusing 1001 is not
            // registered, and forCode(1001) still gives ENCODING_FAILED.
            registry.putIfAbsent(code, this);
        }
    }

    /** The registered error with this number, or null. */
    public static ErrorCodeBase forCode(int code) {
        // Unregistered numbers, such as 1003, give null.
        synchronized (registry) {
            return registry.get(code);
        }
    }

    @Override
    public String toString() {
        // The number, a space, then the message.
        return code + " " + message;
    }
}
