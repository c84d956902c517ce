package app.trace

import app.lifecycle.LifecycleObserver
import app.lifecycle.LifecycleProvider
import kotlin.collections.Map.Entry
import tracing.TraceType
import perf.metrics.TraceTracker

class LifecycleObserver2(private val tracker: PerformanceTracker) : LifecycleObserver {

    override fun onResume(provider: LifecycleProvider) {
        tracker.resumeTrackers()
    }

    override fun onPause(provider: LifecycleProvider) {
        tracker.resetOnStart = false
        for (tracker: Entry<TraceType, TraceTracker> in tracker.traceTrackers)
            tracker.value.stop()
    }
}
