/*
 * Handles type id 106030 by logging out at most once per session context. The shared running flag
 * is tested and set under its own lock, and then the session is cleared, a logout is requested
 * from the user agent, and an event is logged.
 */
package app.task;

import app.deviceauth2.UserAuthManager;
import app.header.ErrorHeader;

import msl.session.MslSessionBase;

public final class LogoutAction extends SessionAction {

    static String logoutEvent;

    static {
        StateReportAction.decodeState = 7542;
        initStrings(false);
    }

    public LogoutAction(ErrorHeader header, MslSessionBase context) {
        super(header, context);
    }

    @Override
    public final void execute() {
        // Only the first caller sees running as false and goes on; later calls return at once,
        // since nothing here sets the flag back.
        synchronized (context.running) {
            if (context.running.get()) {
                return;
            }
            context.running.set(true);
        }

        context.clearSession();
        UserAuthManager manager = (UserAuthManager) context.hostContext;
        manager.userAgent.requestMslLogout();
        manager.logError(logoutEvent, null, null);
    }

    @Override
    public final int getTypeId() {
        return 106030;
    }

    public static void initStrings(boolean force) {
        if (force) {
            initStrings(false);
        }

        logoutEvent = StateReportAction .decodeString("");
    }
}
