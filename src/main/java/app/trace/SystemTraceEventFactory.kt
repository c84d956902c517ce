/*
 * Builds the event for a performance report. flushTraces passes an instance to
 * metricsRecorder.report and gets back a SystemPerformanceTraceReported wrapping the data, session
 * id and measurement id.
 */
package app.trace

import com.netflix.cl.model.event.discrete.SystemPerformanceTraceReported
import org.json.JSONObject

class SystemTraceEventFactory : Environment {

    override fun createReport(
        data: JSONObject,
        sessionId: Long?,
        measurementId: Long
    ): SystemPerformanceTraceReported {
        return SystemPerformanceTraceReported(data, sessionId, measurementId)
    }

    companion object {

        private lateinit var dataParam: String

        @JvmStatic
        fun initParamName(reinit: Boolean) {
            if (reinit)
                initParamName(false)
            dataParam = TraceRecorder.decodeString("")
        }

        init {
            initParamName(false)
        }
    }
}
