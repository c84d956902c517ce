/*
 * Keeps only the latest device-wide ActivityManager.MemoryInfo snapshot, which each sample
 * replaces, and writes its fields into JSON. hasData becomes true after the first sample and stays
 * true. reset is empty, so the snapshot survives resets and still appears in later toJson calls.
 */
package perf.metrics

import android.app.ActivityManager
import android.content.Context
import app.guard.MetricsCollector
import app.trace.HandlerProvider
import org.json.JSONException
import org.json.JSONObject
import tracing.Marker
import tracing.TraceType

/**
 * Device system memory metrics.
 */

class SystemMemoryMetric(private val context: Context, handlerProvider: HandlerProvider, marker: Marker, intervalMs: Long) : MetricsCollector(TraceType.SYSTEM_MEMORY, marker, handlerProvider, intervalMs) {
    companion object {
        init {
            SystemMemoryTag()
        }
    }

    private var memoryInfo: ActivityManager.MemoryInfo? = null

    override fun hasData(): Boolean {
        return memoryInfo != null
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = JSONObject()
        memoryInfo?.let {
            with(it) {
                // totalMem is written twice, once under this key and again two lines below under
                // another decoded key.
                json.put(JvmHeapMetric.decode(""), totalMem)
                json.put(JvmHeapMetric.decode(""), availMem)
                json.put(JvmHeapMetric.decode(""), totalMem)
                json.put(JvmHeapMetric.decode(""), lowMemory)
            }
        }
        return json
    }

    override fun reset() {
        // No-op
    }

    override fun sample() {
        super.sample()

        // Each sample creates a new MemoryInfo, and getMemoryInfo fills it in place.
        memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(JvmHeapMetric.decode("")) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
    }
}
