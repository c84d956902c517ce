package app.guard

import android.os.Build
import android.text.TextUtils
import app.trace.BackgroundHandler
import app.trace.HandlerProvider
import tracing.Marker
import tracing.TraceType
import perf.metrics.TraceTracker
import stats.RunningStats

/**
 * Base tracker that accumulates named numeric metrics and is polled on a handler
 * every [intervalMs]. Callers push samples via [record]; [snapshot] returns the
 * metrics that hold values.
 */
abstract class MetricsCollector(
    traceType: TraceType,
    marker: Marker?,
    val handlerProvider: HandlerProvider,
    val intervalMs: Long,
) : TraceTracker(traceType, marker) {

    val counters = LinkedHashMap<String, RunningStats>()
    val pollTask = FingerprintCheckTask(this)

    /** Adds a sample to the named metric, creating it if necessary. */
    fun record(key: String, value: Double) {
        val deviceFingerprint = Build.FINGERPRINT
        val knownFingerprint = StringDecoder.decode("")

        // The thread check is skipped when the device fingerprint matches the stored one.
        if (!TextUtils.equals(knownFingerprint, deviceFingerprint)) {
            ThreadGuard.assertOnExpectedThread()
        }

        var entry = counters[key]
        if (entry == null) {
            entry = RunningStats(key, false)
            counters[key] = entry
        }

        entry.add(value)
    }

    override fun hasData(): Boolean {
        if (counters.isNotEmpty()) {
            for ((_, metric) in counters) {
                val present = metric.hasData()
                if (present) {
                    return true
                }
            }
        }

        return false
    }

    override fun reset() {
        val deviceFingerprint = Build.FINGERPRINT
        val knownFingerprint = StringDecoder.decode("")

        // The thread check is skipped when the device fingerprint matches the stored one.
        if (!TextUtils.equals(knownFingerprint, deviceFingerprint)) {
            ThreadGuard.assertOnExpectedThread()
        }

        counters.entries.forEach { entry ->
            val counter = entry.value
            counter.sum = 0.0
            counter.count = 0L
            counter.min = Double.MAX_VALUE
            counter.max = -Double.MAX_VALUE
        }
    }

    public final override fun start() {
        if (!active) {
            active = true
            if (marker != null) {
            }
        }

        (handlerProvider as BackgroundHandler).handler.post(pollTask)
    }

    public final override fun stop() {
        if (active) {
            active = false
            if (marker != null) {
            }
        }

        (handlerProvider as BackgroundHandler).handler.removeCallbacks(pollTask)
    }

    /** Returns metric names mapped to their average values. */
    public final override fun snapshot(): LinkedHashMap<String, Double> {
        val result = LinkedHashMap<String, Double>()

        counters.entries.forEach { entry ->
            if (entry.value.hasData()) {
                result.put(entry.key, entry.value.average())
            }
        }

        return result
    }

    companion object {
        init {
            StringDecoder(null)
        }
    }
}
