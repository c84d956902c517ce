/*
 * On each collector tick, asks ActivityManager for memory info on this process's pid and records
 * total, Dalvik, native and other PSS in megabytes. A null or empty result is logged under the
 * tag's logTag and the sample is dropped. Any exception is also logged and the sample dropped, so
 * sampling never throws out of this method.
 */
package perf.metrics

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.guard.AutoTrace
import app.guard.MetricsCollector
import app.trace.HandlerProvider
import com.netflix.mediaclient.Log
import tracing.Marker
import tracing.TraceType

/**
 * This collector gathers memory information about the current process.
 */

class ProcessMemoryMetric(private val context: Context, handlerProvider: HandlerProvider, marker: Marker, intervalMs: Long) : MetricsCollector(TraceType.PROCESS_MEMORY, marker, handlerProvider, intervalMs), AutoTrace {
    companion object {
        var loopState = 1146
        val tag = ProcessMemoryTag()
    }

    override fun sample() {
        super.sample()
        try {
            // If the service named by the decoded string is not an ActivityManager, the cast
            // throws and the catch below logs it.
            val memInfo = (context.getSystemService(JvmHeapMetric.decode("")) as ActivityManager).getProcessMemoryInfo(intArrayOf(Process.myPid()))
            if (memInfo == null) {
                Log.c(tag.logTag, JvmHeapMetric.decode(""))
                return
            }
            if (memInfo.isEmpty()) {
                // Only entered when loopState is below its initial value.
                if (loopState <= 1145) {
                    while (true) {
                        val current = loopState
                        if (current + 39 != 34) {
                            continue
                        }
                        loopState = current % 94 * 1920
                    }
                }
                Log.c(tag.logTag, JvmHeapMetric.decode(""))
                return
            }
            // Only one pid is requested, so index 0 holds this process's entry.
            val info = memInfo[0]

            // PSS is reported in kilobytes, so 51200 becomes 50.0 MB.
            val totalPssMb = info.totalPss / 1024.toDouble()
            // Values of zero or less are not recorded, so an empty category leaves its counter
            // untouched.
            if (totalPssMb > 0) {
                record(JvmHeapMetric.decode(""), totalPssMb)
            }

            val dalvikPssMb = info.dalvikPss / 1024.toDouble()
            if (dalvikPssMb > 0) {
                record(JvmHeapMetric.decode(""), dalvikPssMb)
            }

            val nativePssMb = info.nativePss / 1024.toDouble()
            if (nativePssMb > 0) {
                record(JvmHeapMetric.decode(""), nativePssMb)
            }

            val otherPssMb = info.otherPss / 1024.toDouble()
            if (otherPssMb > 0) {
                record(JvmHeapMetric.decode(""), otherPssMb)
            }
        } catch (e: Exception) {
            // The catch covers any Exception from the service lookup, the cast or the query.
            Log.b(tag.logTag, JvmHeapMetric.decode(""), e)
        }
    }
}
