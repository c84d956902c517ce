package perf.metrics

import com.netflix.cl.model.SummaryStatistics
import org.json.JSONException
import org.json.JSONObject
import tracing.Marker
import tracing.TraceType

/**
 * One performance trace of the given [type]: started and stopped with the app's foreground, sampled,
 * and read out (as JSON attributes and averages) when the traces are flushed.
 */
abstract class TraceTracker(
    val type: TraceType,
    val marker: Marker?,
) {
    /** Whether the tracker runs. */
    var active: Boolean = false

    /** Told when the tracker starts or stops. */
    var listener: Listener? = null

    abstract fun start()

    abstract fun stop()

    /** Whether anything was sampled since the last reset. */
    abstract fun hasData(): Boolean

    /** Drops what was sampled. */
    abstract fun reset()

    /** Takes one sample now. */
    open fun sample() {
    }

    /** What was sampled, as trace attributes. */
    @Throws(JSONException::class)
    open fun toJson(): JSONObject? = null

    /** The statistics of the sampled metrics by name. */
    open fun getStats(): LinkedHashMap<String, SummaryStatistics?> = LinkedHashMap()

    /** The sampled metrics by name, averaged. */
    open fun snapshot(): LinkedHashMap<String, Double> = LinkedHashMap()

    fun interface Listener {
        fun onMetricsChanged(type: TraceType)
    }
}
