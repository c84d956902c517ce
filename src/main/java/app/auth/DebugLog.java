package app.auth;

import com.netflix.mediaclient.Log;

/** Marks a step of the token store's work in the debug log (ConfigLoader logs the restore it starts). */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        if (Log.isDebugEnabled()) {
            Log.debug(message, message);
        }
    }
}
