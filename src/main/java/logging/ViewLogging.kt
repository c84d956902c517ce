package logging

import android.app.Activity
import app.tracking2.VisibilityController
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView

/** Starts the navigation session of [view], shown in [activity]; a session it still had is ended first. */
fun VisibilityController.logView(activity: Activity, view: AppView) {
    logViewV2(activity, view)
    val sessionId = tracker.startNavigationSession(view, null)
    if (sessionId >= 0) {
        sessions[view] = sessionId
    }
}

/** Ends the navigation session [view] had (the screen or dialog has gone). */
fun VisibilityController.logViewV2(activity: Activity, view: AppView) {
    sessions.remove(view)?.let { Logger.INSTANCE.endSession(it) }
}
