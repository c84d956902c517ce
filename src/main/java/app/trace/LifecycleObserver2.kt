/*
 * Forwards app lifecycle events to a PerformanceTracker. Foreground resumes its trackers, while
 * background clears resetOnStart and stops every tracker.
 */
package app.trace

import app.lifecycle.LifecycleObserver2 as LifecycleObserver
import app.lifecycle.LifecycleProvider
import kotlin.collections.Map.Entry
import tracing.TraceType
import perf.metrics.TraceTracker

class LifecycleObserver2(private val tracker: PerformanceTracker) : LifecycleObserver {

    override fun onForeground(provider: LifecycleProvider) {
        tracker.resumeTrackers()
    }

    override fun onBackground(provider: LifecycleProvider) {
        // With the flag cleared, the next navigation session start resumes trackers without
        // calling resetTraces, so data gathered before the background is kept.
        tracker.resetOnStart = false
        for (tracker: Entry<TraceType, TraceTracker> in tracker.traceTrackers)
            tracker.value.stop()
    }
}
