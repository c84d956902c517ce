package app.trace

import com.netflix.cl.model.event.discrete.PerformanceTraceReported
import org.json.JSONObject

/**
 * Makes the event a finished trace is reported as ([PerformanceTrace2.report]): system traces,
 * data-access traces.
 */
interface Environment {

    fun createReport(data: JSONObject, sessionId: Long?, measurementId: Long): PerformanceTraceReported
}
