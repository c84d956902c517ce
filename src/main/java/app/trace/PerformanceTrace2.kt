/*
 * Records timed sections of work as trace events and assembles them into one reported performance
 * trace. A caller opens a section with begin, which stores a microsecond start time under a key
 * and, when platform tracing is on, opens an async trace section. A later end call (end,
 * endTiming, endDataAccess or endSample) looks up that start time, closes the platform section,
 * computes the duration and appends a typed event to the shared events queue. report or toString
 * then serializes every queued event into a JSON array wrapped in one object. endSample also reads
 * the numeric value, sample and summary maps stored under its key.
 */
package app.trace

import android.os.Build
import android.os.Trace
import com.netflix.cl.model.AppView
import com.netflix.cl.model.Data
import com.netflix.cl.model.DataAccessEvent
import com.netflix.cl.model.DataAccessEventArgs
import com.netflix.cl.model.NetflixTraceCategory
import com.netflix.cl.model.NetflixTraceEventTypeDataAccess
import com.netflix.cl.model.NetflixTraceEventTypeSample
import com.netflix.cl.model.NetflixTraceEventTypeTiming
import com.netflix.cl.model.NetflixTraceStatus
import com.netflix.cl.model.NetlixAppState
import com.netflix.cl.model.NetworkCallEvent
import com.netflix.cl.model.SampleEvent
import com.netflix.cl.model.SampleEventArgs
import com.netflix.cl.model.SummaryStatistics
import com.netflix.cl.model.TimingEvent
import com.netflix.cl.model.TimingEventArgs
import com.netflix.cl.model.TraceEventFormatTypeX
import com.netflix.cl.model.event.discrete.PerformanceTraceReported
import com.netflix.mediaclient.Log
import logging.LogTag
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.StringTable

/**
 * traceId and parentId are passed unchanged into the reported trace; shared state lives in
 * concurrent collections and an atomic flag.
 */
class PerformanceTrace2(
        private val traceId: Long = 0L,
        private val parentId: Long? = null,
        // When set, a second report() call throws.
        private val failOnReentry: Boolean = true
) {
    /**
     * Completed events in the order they were added; report and toString serialize them in that
     * order.
     */
    val events = ConcurrentLinkedQueue<Data>()
    /**
     * Start times in microseconds since the epoch, keyed by section label; begin writes them and
     * the end methods read them without removing them.
     */
    val startTimes = ConcurrentHashMap<String, Long>()
    /**
     * Set by the first report call and never cleared in this class.
     */
    val finished = AtomicBoolean(false)

    val attributes: Lazy<ConcurrentHashMap<String, MutableList<NetworkCallEvent>>> = lazy { ConcurrentHashMap<String, MutableList<NetworkCallEvent>>() }
    /**
     * Extra numeric values per key, used by endSample; each value must read as a double, or
     * endSample throws.
     */
    val numericValues: ConcurrentHashMap<String, JSONObject> by lazy {
        ConcurrentHashMap<String, JSONObject>()
    }
    /**
     * Named SummaryStatistics per key, which endSample turns into its rollups JSON.
     */
    val summaries: ConcurrentHashMap<String, MutableMap<String, SummaryStatistics>> by lazy {
        ConcurrentHashMap<String, MutableMap<String, SummaryStatistics>>()
    }
    /**
     * Named lists of raw samples per key, which endSample turns into JSON arrays of doubles.
     */
    val sampleLists: ConcurrentHashMap<String, Map<String, ArrayList<Number>>> by lazy {
        ConcurrentHashMap<String, Map<String, ArrayList<Number>>>()
    }

    /** Ends the section begun under [key] (a timing event, with [data] as its analytics). */
    public fun end(key: String, data: JSONObject? = null) = endTiming(this, key, analyticsDictionary = data)

    /**
     * Records the current time under key and opens a platform async section whose cookie is the
     * start time converted to Int; the end methods pass the same converted value to close it.
     */
    public fun begin(key: String) {
        // ConcurrentHashMap.contains matches values, not keys.
        if (startTimes.contains(key)) {
            throw IllegalStateException(decodeString("") + key)
        }

        // Millisecond clock scaled to microseconds: 1,250 ms becomes 1,250,000 µs, so durations
        // keep only millisecond resolution.
        var currentTimeMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
        startTimes[key] = currentTimeMicros

        if (isTracingEnabled()) {
            val startTime = startTimes[key]
            if (startTime != null) {
                Trace.beginAsyncSection(key, startTime.toInt())
            }
        }
    }

    /**
     * Builds the reported trace from all collected events.
     *
     * Throws on a second call when [failOnReentry] is set.
     */
    public fun report(environment: Environment): PerformanceTraceReported {
        // getAndSet marks the trace finished even when failOnReentry is false, so with the flag
        // off every later call rebuilds the report from the current events.
        if (finished.getAndSet(true) && failOnReentry) {
            throw IllegalStateException(decodeString(""))
        }

        // An empty queue is only logged; the report is still built, with an empty events array.
        if (events.isEmpty()) {
            Log.c(ReportLogTag.logTag, decodeString(""))
        }

        val eventsArray = JSONArray()
        for (sub: Data in events) {
            eventsArray.put(sub.toJSONObject())
        }

        var traceEvents = JSONObject()
        traceEvents.put(decodeString(""), eventsArray)

        // Environment builds the final reported event from the wrapped events and the two ids.
        return environment.createReport(traceEvents, parentId, traceId)
    }

    /**
     * Builds the same wrapped events object as report but does not touch finished, so it can be
     * called any number of times.
     */
    override fun toString(): String {
        val eventsArray = JSONArray()
        for (sub: Data in events) {
            eventsArray.put(sub.toJSONObject())
        }
        var traceEvents = JSONObject()
        traceEvents.put(decodeString(""), eventsArray)

        return PerformanceTraceReported(traceEvents, parentId, traceId).toJSONObject().toString()
    }

    /**
     * Holds the log tag, the string helper and the end methods, which take the trace as an
     * explicit argument.
     */
    companion object ReportLogTag : LogTag() {
        /**
         * Key for decodeString, built once on first use, with 32767 entries; the modulo keeps
         * every entry between 0 and 62.
         */
        private val decodeKey: CharArray by lazy {
            val charArray = CharArray(Short.MAX_VALUE.toInt())
            var state = 3
            for (index in charArray.indices) {
                state = ((state xor index) + state + 'u'.toInt()) % 63
                charArray[index] = state.toChar()
            }
            charArray
        }

        /**
         * Whether async trace sections should be sent to the platform tracer.
         */
        @JvmStatic
        public fun isTracingEnabled(): Boolean =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled()

        /**
         * XORs each char with the key char at the same index, so applying it twice returns the
         * input; input longer than the key indexes past its end and throws.
         */
        @JvmStatic
        fun decodeString(string: String): String {
            return string.mapIndexed { i, char ->
                (char.toInt() xor decodeKey[i].toInt()).toChar()
            }.joinToString("")
        }

        /**
         * Closes the section stored under one fixed key and appends a SampleEvent that carries the
         * trace's numeric values, samples and summaries for that key, together with state, view
         * and status. If no start time exists, it only logs and adds nothing.
         */
        @JvmStatic
        @Throws(JSONException::class)
        public fun endSample(
            trace: PerformanceTrace2,
            state: NetlixAppState,
            view: AppView?,
            status: JSONObject?
        ) {
            // The label comes from a string table entry, so begin must have been called with the
            // same decoded text for this to find a start time.
            val key = decodeString(StringTable.get(19295))
            val category = NetflixTraceCategory.device
            val resultStatus = NetflixTraceStatus.success

            val startTime = trace.startTimes[key]
            if (startTime == null) {
                Log.c(ReportLogTag.logTag, decodeString(""))
            } else {
                if (isTracingEnabled()) {
                    Trace.endAsyncSection(key, startTime.toInt())
                }

                // Begin at 1,000 ms and end at 1,250 ms gives 1,250,000 − 1,000,000 = 250,000 µs.
                val currentTimeMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
                val duration: Long = currentTimeMicros - startTime

                val numericValues: JSONObject? = trace.numericValues[key]

                // Verify that all numeric values can be read as doubles.
                if (numericValues != null) {
                    // The first value that does not read as a double aborts the whole call with
                    // IllegalStateException before any event is added.
                    for (extra in numericValues.keys()) {
                        try {
                            numericValues.getDouble(extra)
                        } catch (ex: JSONException) {
                            throw IllegalStateException(
                                    decodeString("") + extra,
                                    ex
                            )
                        }
                    }
                }

                // An absent or empty map becomes null rather than an empty object; each list
                // becomes a JSON array of doubles, so [1, 2.5] gives [1.0, 2.5].
                val sampledValues: JSONObject? = trace.sampleLists[key]
                    ?.takeIf { it.isNotEmpty() }
                    ?.mapValues { (_, values) ->
                        JSONArray(values.map { it.toDouble() })
                    }
                    ?.let { JSONObject(it) }

                // Summaries follow the same rule, null when absent or empty, and each entry is
                // serialized by its own toJSONObject.
                val rollups = trace.summaries[key]
                val rollupJsons: JSONObject? = rollups?.takeIf { it.isNotEmpty() }?.mapValues {
                    it.value.toJSONObject()
                }?.let { JSONObject(it) }

                // Unlike samples and rollups, numeric values default to an empty object when
                // absent.
                var originalNumericValues = trace.numericValues[key] ?: JSONObject()

                val event = SampleEventArgs(
                        state,
                        sampledValues,
                        null,
                        rollupJsons,
                        null,
                        originalNumericValues,
                        view,
                        resultStatus,
                        status,
                )

                // The event stores start time and duration in microseconds, with format type X,
                // which holds start and duration in one event.
                trace.events.add(
                        SampleEvent(
                                event,
                                duration,
                                category,
                                key,
                                TraceEventFormatTypeX.X,
                                NetflixTraceEventTypeSample.sample,
                                startTime
                        )
                )
            }
        }

        /**
         * Closes the section under label and appends a DataAccessEvent; success becomes the event
         * type and failure the status, and a null request list becomes an empty array.
         */
        @JvmStatic
        public fun endDataAccess(
            trace: PerformanceTrace2,
            label: String,
            success: NetflixTraceEventTypeDataAccess,
            requestsEvents: List<NetworkCallEvent>?,
            failure: NetflixTraceStatus,
            state: NetlixAppState?,
            httpResponseDatacenter: String?,
            isEdgeCache: Boolean?
        ) {
            val category = NetflixTraceCategory.device

            val startTime = trace.startTimes[label]
            if (startTime == null) {
                Log.c(ReportLogTag.logTag, decodeString("") + label)
            } else {
                if (isTracingEnabled()) {
                    Trace.endAsyncSection(label, startTime.toInt())
                }

                val currentTimeMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
                val duration: Long = currentTimeMicros - startTime

                val event = DataAccessEvent(
                        DataAccessEventArgs(
                                state,
                                requestsEvents?.toTypedArray() ?: arrayOf(),
                                httpResponseDatacenter,
                                isEdgeCache,
                                null,
                                failure,
                        ),
                        duration,
                        category,
                        label,
                        TraceEventFormatTypeX.X,
                        success,
                        startTime,
                )
                trace.events.add(
                        event
                )
            }
        }

        /**
         * Backs end(); closes the section under label and appends a TimingEvent with the given
         * status, success by default, and optional analytics.
         */
        @JvmStatic
        public fun endTiming(trace: PerformanceTrace2, label: String, failure: NetflixTraceStatus = NetflixTraceStatus.success, analyticsDictionary: JSONObject? = null) {
            val category = NetflixTraceCategory.device

            // A label that was never begun is only logged with its name and records nothing, so
            // the call does not throw.
            val startTime = trace.startTimes[label]
            if (startTime == null) {
                Log.c(ReportLogTag.logTag, decodeString("") + label)
            } else {
                if (isTracingEnabled()) {
                    Trace.endAsyncSection(label, startTime.toInt())
                }

                val currentTimeMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
                val duration: Long = currentTimeMicros - startTime

                trace.events.add(
                        TimingEvent(
                                TimingEventArgs(
                                        null,
                                        null,
                                        null,
                                        null,
                                        failure,
                                        analyticsDictionary,
                                ),
                                duration,
                                category,
                                label,
                                TraceEventFormatTypeX.X,
                                NetflixTraceEventTypeTiming.timing,
                                startTime
                        )
                )
            }
        }
    }
}
