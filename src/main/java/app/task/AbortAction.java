/*
 * Handles the session action with type id 106046. It first records a boolean flag in preferences.
 * It then closes the app when a tracker is present and reports no started activities, and
 * otherwise reports StatusCode.ABORT_REQUESTED through the manager's ErrorReporter. The host
 * context must be a UserAuthManager, because execute casts to it.
 */
package app.task;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.util.IntentUtils;
import com.netflix.mediaclient.util.PrefUtils;

import app.deviceauth2.UserAuthManager;
import app.drm.ErrorReporter;
import app.header.ErrorHeader;
import app.lifecycle.ActivityTracker;
import app.lifecycle.LifecycleProvider;

import msl.session.MslSessionBase;

public final class AbortAction extends SessionAction {
    static String successMessage;
    static String failureMessage;
    static String storeName;
    static String logTag;

    static {
        // Setting decodeState to 7542 (0x1D76) keeps StateReportAction.decodeString on its plain
        // XOR path for these strings. Writing the field also initializes StateReportAction first.
        StateReportAction.decodeState = 7542;
        initStrings(false);
    }

    public AbortAction(ErrorHeader header,
            MslSessionBase context) {
        super(header, context);
    }

    @Override
    public final int getTypeId() {
        return 106046;
    }

    @Override
    public final void execute() {
        UserAuthManager manager = (UserAuthManager) context.hostContext;
        // The flag is stored before the branch, so it is set whether the app closes or an error is
        // reported.
        PrefUtils .putBoolean(manager.context,
        storeName, true);
        LifecycleProvider lifecycle = manager.cryptoContextFactory;
        // A null cryptoContextFactory takes the error-report branch, as does a tracker that
        // reports started activities.
        if (lifecycle != null && !((ActivityTracker) lifecycle).hasStartedActivities()) {
            Log.debug(logTag, successMessage);
            IntentUtils.closeApp(manager.context);
        } else {
            Log.debug(logTag, failureMessage);
            ErrorReporter reporter = manager.cryptoStore;
            StatusCode status = StatusCode.ABORT_REQUESTED;
            reporter.reportError(status, null);
        }
    }

    public static void initStrings(boolean force) {
        if (force) {
            initStrings(false);
        }
        failureMessage = StateReportAction .decodeString("");
        storeName = StateReportAction .decodeString("");
        successMessage = StateReportAction .decodeString("");
        logTag = StateReportAction .decodeString("");
    }
}
