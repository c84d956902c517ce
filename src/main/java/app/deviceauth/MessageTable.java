/*
 * Maps a message id to one of three strings decoded when the class loads: 1 gives firstMessage, 2
 * gives secondMessage, and any other id gives defaultMessage.
 */
package app.deviceauth;

public abstract class MessageTable {
    static String defaultMessage;
    static String secondMessage;
    static String firstMessage;

    static {
        MessageTable.initStrings(false);
    }

    /**
     * Passing true repeats the decoding before the assignments below.
     */
    public static void initStrings(boolean initialCall) {
        if (initialCall) {
            MessageTable.initStrings(false);
        }
        MessageTable.defaultMessage = StringDecoder.decode("");
        MessageTable.secondMessage = StringDecoder.decode("");
        MessageTable.firstMessage = StringDecoder.decode("");
    }

    public static String getMessage(int mesgId) {
        switch (mesgId) {
            case 1: {
                return firstMessage;
            }
            case 2: {
                return secondMessage;
            }
        }
        return defaultMessage;
    }
}
