package perf.metrics

import android.content.Context
import android.os.Build
import android.os.Process
import android.os.SystemClock
import app.guard.ManualTrace
import app.trace.HandlerProvider
import app.trace.TraceRecorder
import com.netflix.cl.model.SummaryStatistics
import org.json.JSONObject
import stats.RunningStats
import tracing.Marker
import tracing.TraceType

/**
 * The app's cold start: the time from the process start until the tracker first starts (the app
 * comes to the foreground), measured once per process and only within [timeoutMillis] of the start.
 */
class ColdStartTracker(
    val context: Context,
    val handlerProvider: HandlerProvider,
    marker: Marker,
    private val timeoutMillis: Long,
) : TraceTracker(TraceType.COLD_START, marker), ManualTrace {

    private val key = TraceRecorder.decodeString("")

    private val duration = RunningStats(key, false)

    /** The process start, on the elapsed-realtime clock (the tracker's creation before API 24). */
    private val processStartMillis =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Process.getStartElapsedRealtime() else SystemClock.elapsedRealtime()

    private var measured = false

    override fun start() {
        if (active) return
        active = true
        if (!measured) {
            measured = true
            val sinceStart = SystemClock.elapsedRealtime() - processStartMillis
            if (sinceStart in 0..timeoutMillis) {
                duration.add(sinceStart.toDouble())
            }
        }
    }

    override fun stop() {
        active = false
    }

    override fun hasData(): Boolean = duration.hasData()

    override fun reset() {
        duration.sum = 0.0
        duration.count = 0L
        duration.min = Double.MAX_VALUE
        duration.max = -Double.MAX_VALUE
    }

    override fun toJson(): JSONObject? = if (hasData()) JSONObject().put(key, duration.average()) else null

    override fun getStats(): LinkedHashMap<String, SummaryStatistics?> = linkedMapOf(key to duration.getStats())

    override fun snapshot(): LinkedHashMap<String, Double> =
        if (hasData()) linkedMapOf(key to duration.average()) else LinkedHashMap()
}
