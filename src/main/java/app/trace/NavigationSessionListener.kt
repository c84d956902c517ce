/*
 * Drives PerformanceTracker from navigation-level session events. Each start or end schedules a
 * flush for the level being left, then stops or starts trackers for the new view. currentLevel is
 * shared with the tracker and must still hold the previous level while the flush and view update
 * run.
 */
package app.trace

import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded
import com.netflix.cl.util.NavigationLevelCollector
import com.netflix.cl.util.SessionListener

class NavigationSessionListener(private val tracker: PerformanceTracker) : SessionListener {

    override fun onStartSession(session: Session) {
        if (session is NavigationLevel) {
            // On the first session there is no previous level, so the new one stands in, and the
            // flush and view update use the same view on both sides.
            if (tracker.currentLevel == null)
                tracker.currentLevel = session
            tracker.scheduleFlush(tracker.currentLevel, tracker.resetOnStart)
            // resetOnStart is false only after LifecycleObserver2.onBackground. The flush above
            // has already captured false, and resumeTrackers then skips resetTraces.
            if (!tracker.resetOnStart) {
                tracker.resumeTrackers()
                tracker.resetOnStart = true
            }
            tracker.updateTrackersForViews(
                tracker.currentLevel?.view,
                session.getView()
            )
            tracker.currentLevel = session
        }
    }

    override fun onEndSession(session: Session, sessionEnded: SessionEnded) {
        if (session is NavigationLevel) {
            tracker.scheduleFlush(session, tracker.resetOnStart)
            // The ended level's view is the from-view and the collector's current level becomes
            // the target. That target may be null, which makes updateTrackersForViews return
            // early.
            tracker.currentLevel = NavigationLevelCollector.getCurrentNavigationLevel()
            tracker.updateTrackersForViews(session.getView(), tracker.currentLevel?.view)
        }
    }

    companion object {
        private lateinit var sessionParam: String

        private lateinit var endedParam: String

        @JvmStatic
        fun initParamNames(reinit: Boolean) {
            if (reinit)
                initParamNames(false)
            sessionParam = TraceRecorder.decodeString("")
            endedParam = TraceRecorder.decodeString("")
        }

        init {
            initParamNames(false)
        }
    }
}
