/*
 * Keeps in-flight traces in a concurrent map under generated ids and closes them out. register
 * stores a trace under a fresh id. endTrace maps the call outcome to a status, ends the
 * data-access record, logs the report and then drops the trace. Callers must pass the id that
 * register returned, because null or unknown ids, and traces already marked finished, make
 * endTrace return without doing anything.
 */
package app.tracing

import app.trace.PerformanceTrace2
import com.netflix.cl.Logger
import com.netflix.cl.model.NetflixTraceEventTypeDataAccess
import com.netflix.cl.model.NetflixTraceStatus
import com.netflix.cl.model.NetlixAppState
import com.netflix.mediaclient.service.NetflixPlatformProvider
import unnamed.StringTable
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadLocalRandom

class TraceRegistry {

    val pendingTraces = ConcurrentHashMap<String, PerformanceTrace2>()
    companion object {
        const val NO_ID = 0

        init {
            TraceLogTag()
        }
    }
    /**
     * Joins three formatted parts: the seconds since the epoch masked to the low 32 bits, a random
     * int and a random long.
     */
    private fun generateTraceId(): String {
        val id1 = String.format(
            Locale.US,
            InterceptContinuation.decodeString(""),
            (System.currentTimeMillis() / 1000) and 0xffffffffL
        )
        val id2 = String.format(
            Locale.US,
            InterceptContinuation.decodeString(""),
            ThreadLocalRandom.current().nextInt()
        )
        val id3 = String.format(
            Locale.US,
            InterceptContinuation.decodeString(""),
            ThreadLocalRandom.current().nextLong()
        )
        return id1 + "" + id2 + "" + id3

    }

    fun register(trace: PerformanceTrace2): String {
        // Generate a recognizable trace ID string
        val traceId = generateTraceId()
        // Store the trace in the registry with the generated ID
        pendingTraces[traceId] = trace
        return traceId
    }

    fun endTrace(
        traceId: String?,
        operationName: String,
        hasErrors: Boolean,
        errorsNull: Boolean,
        error: String?
    ) {
        if (traceId == null) return
        val trace = pendingTraces[traceId] ?: return

        if (trace.finished.get()) return

        // Missing data takes priority over errors. A response with no data is fail even if it also
        // has errors, while errors alongside data give partialFail.
        val status = when {
            errorsNull -> NetflixTraceStatus.fail
            hasErrors -> NetflixTraceStatus.partialFail
            else -> NetflixTraceStatus.success
        }

        // Any null along the platform chain counts as background.
        val isForeground = NetflixPlatformProvider.getNetflixPlatform()
            ?.agentManager
            ?.activityTracker
            ?.hasStartedActivities() ?: false

        PerformanceTrace2.endDataAccess(
            trace,
            operationName,
            NetflixTraceEventTypeDataAccess.graphql,
            trace.attributes.value[InterceptContinuation.decodeString(StringTable.getString(26)) + operationName],
            status,
            if (isForeground) NetlixAppState.foreground else NetlixAppState.background,
            error,
            false
        )

        Logger.logEvent(trace.report(PerformanceTraceReporter(traceId)))
        // Removes the trace by value, so every map entry holding this trace is dropped, not only
        // the one under traceId.
        pendingTraces.values.remove(trace)
    }
}
