/*
 * Forwards CL debug and error calls to Log under a single fixed tag and reports debug logging as
 * always on.
 */
package app.logging.cache;

import com.netflix.cl.Platform;
import com.netflix.mediaclient.Log;

/**
 * Bridges the CL platform logger to the app's Log infrastructure.
 */
class LogPlatformLogger implements Platform.LocalLogger {
    /**
     * Set once at class load and used by all four log methods.
     */
    static String platformLogTag;

    final SessionProvider owner;

    static {
        initStrings(false);
    }

    public LogPlatformLogger(SessionProvider trackingDataTracker) {
        super();
        this.owner = trackingDataTracker;
    }

    public static void initStrings(boolean primaryUnitContext) {
        if (primaryUnitContext) initStrings(false);
        platformLogTag = DownloadListener.decodeString("");
    }

    @Override public void debug(String string) {
        Log.debug(platformLogTag, string);
    }

    @Override public void debug(String string, Object... objectArray) {
        Log.debug(platformLogTag, string, objectArray);
    }

    @Override public void error(String string) {
        Log.error(platformLogTag, string);
    }

    @Override public void error(String string, Object... objectArray) {
        Log.error(platformLogTag, string, objectArray);
    }

    /**
     * Returns true unconditionally, so callers that check it always emit debug messages.
     */
    @Override public boolean isDebug() {
        return true;
    }
}
