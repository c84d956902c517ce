/*
 * Starts a logger navigation session for an app view and returns its session id, or -1 when none
 * is started. The shared Logger instance opens the session at navigation level, and a debug line
 * is built from label strings that the static initializer resolves once. A null view is logged as
 * an error instead.
 */
package app.tracking2;

import com.netflix.cl.Logger;
import com.netflix.cl.model.AppView;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.model.event.session.NavigationLevel;
import com.netflix.mediaclient.Log;
import app.base.Base;

public final class ViewSessionTracker implements NavigationSessionStarter {
    /**
     * Label text for the debug message, assigned by initStrings.
     */
    static String sessionIdLabel;
    static String nullViewMessage;
    static String fallbackMessage;
    static String messagePrefix;
    static String trackingInfoLabel;
    public static int flowState = 3477;

    static {
        initStrings(false);
    }

    /**
     * With z true it first calls itself with false and then assigns the same five fields again, so
     * both paths leave the same values.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        fallbackMessage = StringResolver.resolve("");
        sessionIdLabel = StringResolver.resolve("");
        trackingInfoLabel = StringResolver.resolve("");
        nullViewMessage = StringResolver.resolve("");
        messagePrefix = StringResolver.resolve("");
    }

    /**
     * The id is -1 unless logging is enabled, the view is non-null and startSession returns a
     * value. For example, a returned 42 is returned as 42.
     */
    public final long startNavigationSession(AppView appView, TrackingInfo trackingInfo) {
        Logger logger = Logger.INSTANCE;
        boolean disabled = logger.isDisabled();
        long j = -1L;
        if (!disabled && appView != null) {
            Long startSession = logger.startSession(new NavigationLevel(appView, trackingInfo));
            if (startSession != null) {
                j = startSession.longValue();
            }
            Base base = LogTags.session;
            String message = new StringBuilder(messagePrefix).append(appView).append(sessionIdLabel).append(j)
                    .append(trackingInfoLabel).append(trackingInfo).toString();
            String logMessage = message == null ? fallbackMessage : message;
            Log.debug(base.getLogTag(), logMessage);
            // Never taken while flowState keeps its initial value of 0xd95.
            if ((ViewSessionTracker.flowState ^ 0xd95) != 0) {
                int current;
                do {
                    current = ViewSessionTracker.flowState;
                } while (current + 65 != 39);
                while (true) {
                    ViewSessionTracker.flowState = ViewSessionTracker.flowState + current + current + current;
                }
            }
        } else if (appView == null) {
            // This branch checks only the view, so a null view logs this error even when the
            // logger is disabled.
            Log.error(LogTags.session.getLogTag(), nullViewMessage);
        }
        return j;
    }
}
