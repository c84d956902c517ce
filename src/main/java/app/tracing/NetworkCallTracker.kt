/*
 * Turns GraphQL call events into segments on the trace that the TraceRegistry holds under the
 * given id, and hands each response's outcome to TraceRegistry.endTrace. A null id, or an id with
 * no pending trace, turns the segment calls into no-ops. finishCall, recordCall and endTrace all
 * build one operation key: a decoded table string plus the operation name.
 */
package app.tracing

import app.trace.PerformanceTrace2
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.netflix.cl.model.NetworkCallEvent
import com.netflix.mediaclient.Log
import network.NetworkListener
import unnamed.StringTable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class NetworkCallTracker(val tracer : TraceRegistry = TraceRegistry()) : NetworkListener {

    companion object {
        @JvmField
        val logTagHolder = SessionLogTag()

        /**
         * Exposes an Apollo error's message as a CharSequence, so joinToString can use it directly
         * as its transform.
         */
        fun com.apollographql.apollo3.api.Error.errorMessage(): CharSequence {
            return this.message
        }
    }

    fun onResponse(call: ApolloCall<*>, response: ApolloResponse<*>, traceId: String?) {
        if (traceId != null) {
            tracer.pendingTraces[traceId]?.end(InterceptContinuation.decodeString(""))
        }

        val operationName = call.operation.name()
        val errors = response.errors
        // errorsNull means the response has no data at all, and endTrace maps that to a full
        // failure rather than a partial one.
        val errorsNull = response.data == null

        if (response.hasErrors() || response.data == null) {
            // Joins every error message with newlines. The result is null when the response has no
            // error list, for example when data is missing and errors is null.
            val error = errors?.joinToString("\n" ) { it.errorMessage() }
            tracer.endTrace(traceId, operationName, response.hasErrors(), errorsNull, error)
            Log.c(logTagHolder.logTag, InterceptContinuation.decodeString("") + operationName + InterceptContinuation.decodeString(""))
            Log.c(logTagHolder.logTag, "" + error)
            Log.c(logTagHolder.logTag, "" + response.data)

        } else {
            tracer.endTrace(traceId, operationName, false, false, null)
        }
    }

    fun recordCall(traceId : String?, operationName : String) {

        if (traceId != null) {
            tracer.pendingTraces[traceId]?.end(InterceptContinuation.decodeString(""))
        }

        if (traceId != null) {
            tracer.pendingTraces[traceId]?.end(InterceptContinuation.decodeString(""))
        }

        if (traceId != null) {
            val trace = tracer.pendingTraces[traceId]
            val ops = InterceptContinuation.decodeString(StringTable.getString(26)) + operationName
            if (trace != null) {
                val startTime = trace.startTimes[ops]
                if (startTime == null) {
                    Log.c(PerformanceTrace2.logTag, (InterceptContinuation.decodeString("") + ops))
                } else {
                    // Creates the list for this key on first use and then appends an event. For
                    // example, 2,000 ms now becomes 2,000,000 µs, and subtracting a start time of
                    // 1,500,000 gives 500,000.
                    val list = trace.attributes.value[ops]
                    if (list == null) {
                        trace.attributes.value[ops] = ArrayList();
                    }
                    val nullableList = trace.attributes.value[ops]
                    nullableList?.add(NetworkCallEvent(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()) - startTime, traceId, startTime))
                }
            }

        }

    }

    /**
     * Begins two segments on the pending trace, the second under the same operation key that
     * recordCall and endTrace read.
     */
    fun finishCall(traceId : String?, operationName: String) {

        if (traceId != null) {
            tracer.pendingTraces[traceId]?.begin(InterceptContinuation.decodeString(""))
        }

        if (traceId != null) {
            tracer.pendingTraces[traceId]?.begin(InterceptContinuation.decodeString(StringTable.getString(26)) + operationName)
        }
    }

}
