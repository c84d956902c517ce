package app.tracing

import com.netflix.cl.model.event.discrete.DataPerformanceTraceReported
import app.trace.Environment
import org.json.JSONObject

/**
 * Builds a DataPerformanceTraceReported event for this trace id.
 */
class PerformanceTraceReporter(private val sessionId: String) : Environment {

    companion object {
        init {
            initLogTag(false)
        }

        internal lateinit var logTag : String

        @JvmStatic
        fun initLogTag(reentered: Boolean) {
            if (reentered)  {
                initLogTag(false)
            }
            val decoded = InterceptContinuation.decodeString("")
            logTag = decoded
        }
    }


    // Override function from the interface to return a specific event
    override fun createReport(
        data: JSONObject,
        sessionId: Long?,
        measurementId: Long
    ): DataPerformanceTraceReported {
        // Return a new instance of DataPerformanceTraceReported with the appropriate parameters
        return DataPerformanceTraceReported(
            this.sessionId,
            data,
            null,
            measurementId
        )
    }
}
