/*
 * Measures screen-to-screen navigation times. Start stamps the elapsed-realtime clock, stop adds
 * the gap to running statistics, and the read-out methods report their average under one key.
 */
package perf.metrics

import android.os.SystemClock
import app.trace.HandlerProvider
import app.trace.TraceRecorder
import com.netflix.cl.model.SummaryStatistics
import org.json.JSONObject
import stats.RunningStats
import tracing.Marker
import tracing.TraceType

/**
 * How long the navigations take: each run of the tracker (started when a tracked screen is left,
 * stopped when the next one shows) is one navigation; runs longer than [timeoutMillis] are dropped.
 */
class NavigationTracker(
    val handlerProvider: HandlerProvider,
    marker: Marker,
    private val timeoutMillis: Long,
) : TraceTracker(TraceType.NAVIGATION, marker) {

    private val key = TraceRecorder.decodeString("")

    private val durations = RunningStats(key, false)

    /**
     * Set by start and read only by the stop that follows it while the tracker is active.
     */
    private var startedAtMillis = 0L

    override fun start() {
        if (active) return
        active = true
        startedAtMillis = SystemClock.elapsedRealtime()
    }

    override fun stop() {
        // A stop without a running start is ignored, so a stale timestamp is never measured.
        if (!active) return
        active = false
        val took = SystemClock.elapsedRealtime() - startedAtMillis
        // A start at 1000 ms and a stop at 1450 ms give 450, which is kept when timeoutMillis is
        // at least 450; a negative gap is dropped as well.
        if (took in 0..timeoutMillis) {
            durations.add(took.toDouble())
        }
    }

    override fun hasData(): Boolean = durations.hasData()

    override fun reset() {
        durations.sum = 0.0
        durations.count = 0L
        durations.min = Double.MAX_VALUE
        durations.max = -Double.MAX_VALUE
    }

    override fun toJson(): JSONObject? = if (hasData()) JSONObject().put(key, durations.average()) else null

    override fun getStats(): LinkedHashMap<String, SummaryStatistics?> = linkedMapOf(key to durations.getStats())

    override fun snapshot(): LinkedHashMap<String, Double> =
        if (hasData()) linkedMapOf(key to durations.average()) else LinkedHashMap()
}
