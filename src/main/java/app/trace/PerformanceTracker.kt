/*
 * Collects metrics from trace trackers built from TraceConfig entries and reports them
 * periodically as one trace event. Construction builds one tracker per type, records which views
 * list each type, and registers NavigationSessionListener and LifecycleObserver2. Those listeners
 * call back into scheduleFlush, updateTrackersForViews and resumeTrackers. Flushes run on the
 * background handler: they sample the trackers, merge statistics and JSON attributes into
 * metricsRecorder, report, and then reset. The flags resetOnStart and inForeground, shared with
 * the listeners, decide whether traces reset, whether trackers run and which app state a report
 * carries.
 */
package app.trace

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.NetlixAppState
import com.netflix.cl.model.SummaryStatistics
import com.netflix.cl.model.context.PerformanceTrace
import com.netflix.cl.model.event.discrete.PerformanceTraceReported
import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.cl.util.NavigationLevelCollector
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import app.base.Base
import app.lifecycle.LifecycleObserver2 as LifecycleObserver
import java.util.concurrent.TimeUnit
import kotlin.collections.Map.Entry
import agent.dispatch.AgentRegistry
import org.json.JSONArray
import org.json.JSONObject
import app.model.ActivityLifecycleListener
import tracing.TraceType
import unnamed.StringTable
import perf.metrics.ColdStartTracker
import perf.metrics.FrameRateMetric
import perf.metrics.JvmHeapMetric
import perf.metrics.NavigationTracker
import perf.metrics.ProcessMemoryMetric
import perf.metrics.SystemMemoryMetric
import perf.metrics.TraceTracker
import app.guard.AutoTrace
import app.guard.ManualTrace
import app.guard.ThreadGuard
import app.games.Clock

class PerformanceTracker(
    val context: Context,
    val platform: NetflixPlatform,
    configs: ArrayList<TraceConfig>,
    val scheduler: HandlerProvider
) : ActivityLifecycleListener {

    /**
     * Set only by onUiVisible and onUiHidden. resumeTrackers does nothing while it is false.
     */
    var inForeground = false

    var contextId: Long? = null

    /**
     * While true, flushTraces samples only ManualTrace trackers and tags reports foreground, and
     * resumeTrackers resets traces first.
     */
    var resetOnStart = true

    /**
     * Maps each view to the trace types whose config lists it. createTracker fills it during init,
     * so this initializer must stay above the init block.
     */
    val viewTypes: MutableMap<AppView?, MutableList<TraceType>> = mutableMapOf()

    /**
     * Types here are skipped by resumeTrackers and are stopped by updateTrackersForViews.
     */
    val suppressedTypes: HashSet<TraceType> = HashSet()

    /**
     * flushTraces compares this with System.nanoTime to skip reporting within one second of the
     * last reset.
     */
    var lastFlushNanos: Long = Clock.nanoTime()

    /**
     * Accumulates summaries, attributes and samples between resets. resetTraces clears it and
     * flushTraces reports from it.
     */
    val metricsRecorder: PerformanceTrace2 = PerformanceTrace2(7)

    /**
     * Keyed by type in config order. If two configs share a type, the later tracker replaces the
     * earlier one but keeps the earlier one's position.
     */
    val traceTrackers: LinkedHashMap<TraceType, TraceTracker>

    var currentLevel: NavigationLevel? = null

    /**
     * scheduleFlush casts the scheduler to BackgroundHandler, so only that type works there.
     */
    constructor(
        context: Context,
        netflixPlatform: NetflixPlatform,
        configs: ArrayList<TraceConfig>
    ) : this(
        context,
        netflixPlatform,
        configs,
        BackgroundHandler()
    )

    init {
        val trackers: MutableList<Pair<TraceType, TraceTracker>> = mutableListOf()
        for (config: TraceConfig in configs)
            trackers += createTracker(config)
        // Three configs give capacity 16, while twenty configs give 20.
        traceTrackers = LinkedHashMap(maxOf(16, trackers.size), 0.75f)
        trackers.forEach { (type: TraceType, tracker: TraceTracker) ->
            traceTrackers[type] = tracker
        }

        val sessionListener: NavigationSessionListener = NavigationSessionListener(this)
        // The agent manager is cast to AgentRegistry, so registration throws ClassCastException
        // for any other type.
        val lifecycleObserver: LifecycleObserver = LifecycleObserver2(this)
        (platform.agentManager as AgentRegistry)
            .activityTracker
            .addListener(lifecycleObserver)

        NavigationLevelCollector.initListener()

        Logger.addSessionListeners(sessionListener)
        // Falls back to the collector's level, which may also be null, when no session start has
        // set one.
        if (currentLevel == null)
            currentLevel = NavigationLevelCollector.getCurrentNavigationLevel()
    }

    /**
     * The flag is set first because resumeTrackers returns early otherwise.
     */
    override fun onUiVisible() {
        inForeground = true
        resumeTrackers()
    }

    override fun onUiHidden() {
        inForeground = false
        for (entry: Entry<TraceType, TraceTracker> in traceTrackers)
            entry.value.stop()
    }

    /**
     * Returns early when neither view has listed types and nothing is suppressed, or when toView
     * is null; fromView matters only for that check. Otherwise each tracker stops if it is active
     * and its type is listed for toView or suppressed, and starts if it is inactive and neither.
     * For example, if toView lists FRAME_RATE, an active frame-rate tracker stops and an inactive
     * navigation tracker starts.
     */
    fun updateTrackersForViews(fromView: AppView?, toView: AppView?) {
        if (!viewTypes.containsKey(fromView) && !viewTypes.containsKey(toView) && suppressedTypes.isEmpty())
            return
        else if (null == toView)
            return
        else {
            for (entry: Entry<TraceType, TraceTracker> in traceTrackers.entries) {
                if (entry.value.active &&
                    (viewTypes[toView]?.contains(entry.value.type) == true || suppressedTypes.contains(entry.value.type))
                )
                    entry.value.stop()
                // This check runs after the stop above, so a tracker just stopped for toView stays
                // stopped.
                if (!entry.value.active &&
                    (viewTypes[toView]?.contains(entry.value.type) != true && !suppressedTypes.contains(entry.value.type))
                )
                    entry.value.start()
            }
        }
    }

    /**
     * Registers the config's type under each of its views, then builds the matching tracker with
     * the shared context, scheduler, provider and timeout. The when is an expression, so every
     * TraceType needs a branch here.
     */
    fun createTracker(traceConfig: TraceConfig): Pair<TraceType, TraceTracker> {
        for (view: AppView in traceConfig.views)
            viewTypes.getOrPut(view, ::mutableListOf).add(element = traceConfig.type)
        val trackerInstance: Pair<TraceType, TraceTracker> = when (traceConfig.type) {
            TraceType.FRAME_RATE -> TraceType.FRAME_RATE to
                FrameRateMetric(context, scheduler, traceConfig.provider, traceConfig.timeoutMillis)

            TraceType.NAVIGATION -> TraceType.NAVIGATION to
                NavigationTracker(scheduler, traceConfig.provider, traceConfig.timeoutMillis)

            TraceType.COLD_START -> TraceType.COLD_START to
                ColdStartTracker(context, scheduler, traceConfig.provider, traceConfig.timeoutMillis)

            TraceType.SYSTEM_MEMORY -> TraceType.SYSTEM_MEMORY to
                SystemMemoryMetric(context, scheduler, traceConfig.provider, traceConfig.timeoutMillis)

            TraceType.JVM_HEAP -> TraceType.JVM_HEAP to
                JvmHeapMetric(scheduler, traceConfig.provider, traceConfig.timeoutMillis)

            TraceType.PROCESS_MEMORY -> TraceType.PROCESS_MEMORY to
                ProcessMemoryMetric(context, scheduler, traceConfig.provider, traceConfig.timeoutMillis)
        }
        return trackerInstance
    }

    /**
     * Posts the flush to the handler's thread. level and resetOnStart are captured now, so later
     * changes to currentLevel or the flag do not affect this flush.
     */
    fun scheduleFlush(level: NavigationLevel?, resetOnStart: Boolean) {
        (scheduler as BackgroundHandler).handler.post { this@PerformanceTracker.flushTraces(level, resetOnStart) }
    }

    fun flushTraces(level: NavigationLevel?, resetOnStart: Boolean) {
        // The thread assertion is skipped only when Build.FINGERPRINT equals the string from
        // TraceRecorder.decodeString.
        if (!TextUtils.equals(TraceRecorder.decodeString(""), Build.FINGERPRINT))
            ThreadGuard.assertOnExpectedThread()
        val elapsedNanos: Long = System.nanoTime() - lastFlushNanos
        // A flush 0.4 s after the last reset throws the data away, while one 1.2 s after it
        // reports.
        if (elapsedNanos < oneSecondNanos)
            for (entry: Entry<TraceType, TraceTracker> in traceTrackers.entries) {
                entry.value.reset()
                if (entry.value is AutoTrace && entry.value.active)
                    entry.value.sample()
            }
        else {
            val attributes: JSONObject = JSONObject()
            var hasTrace: Boolean = false
            for (entry: Entry<TraceType, TraceTracker> in traceTrackers) {
                val tracker: TraceTracker = entry.value
                // In background (flag false) every tracker samples here; in foreground only
                // ManualTrace trackers do.
                if (!resetOnStart || tracker is ManualTrace)
                    tracker.sample()
                if (tracker.hasData()) {
                    for (baseMetric: Entry<String, SummaryStatistics?> in tracker.getStats()) {
                        val stats: SummaryStatistics? = baseMetric.value
                        if (stats != null) {
                            // Every metric goes into the same category map, so a key reported by
                            // two trackers keeps the later tracker's statistics.
                            val category: String = TraceRecorder.decodeString(StringTable.getString(19295))
                            val key: String = baseMetric.key
                            var categoryStats: MutableMap<String, SummaryStatistics>? =
                                metricsRecorder.summaries[category]
                            if (categoryStats == null) {
                                categoryStats = LinkedHashMap()
                                metricsRecorder.summaries[category] = categoryStats
                            }
                            categoryStats[key] = stats
                        }
                    }
                    val traceAttributes: JSONObject? = tracker.toJson()
                    if (traceAttributes != null) {
                        // Attributes from all trackers merge flat, and a repeated key keeps the
                        // value from the tracker that comes later in map order.
                        for (key: String in traceAttributes.keys())
                            attributes.put(key, traceAttributes.get(key))
                    }
                    hasTrace = true
                }

            }
            if (hasTrace)
                // The flag passed in, not the current field, picks the foreground or background
                // app state.
                PerformanceTrace2.endSample(
                    metricsRecorder,
                    if (resetOnStart) {
                        NetlixAppState.foreground
                    } else {
                        NetlixAppState.background
                    },
                    level?.view,
                    attributes
                )
            if (hasTrace) {
                // SystemTraceEventFactory wraps the report data in a
                // SystemPerformanceTraceReported.
                val trace: PerformanceTraceReported = metricsRecorder.report(SystemTraceEventFactory())
                run {
                    try {
                        val metrics: JSONArray = trace.data.getJSONArray(TraceRecorder.decodeString(""))
                        val firstSample: JSONObject = metrics.get(0) as JSONObject
                        val startOffset: Long = firstSample.getLong(TraceRecorder.decodeString(""))
                        // An event whose first sample offset is at most 1,000,000 is dropped:
                        // 800,000 is dropped, while 1,500,000 is logged.
                        if (startOffset <= oneSecondMicros)
                            return@run
                    } catch (ex: Exception) {
                        Log.error(logTag, TraceRecorder.decodeString(""), ex)
                        return@run
                    }
                    Logger.logEvent(trace)
                }
            }
        }
        // Runs after both branches: every tracker resets and each active AutoTrace tracker samples
        // again.
        for (entry: Entry<TraceType, TraceTracker> in traceTrackers.entries) {
            entry.value.reset()
            if (entry.value is AutoTrace && entry.value.active)
                entry.value.sample()
        }
        resetTraces()
    }

    /**
     * Clears every recorder collection and begins a new sample under the same category that
     * flushTraces uses. It then swaps the logger context, removing any previous id before adding
     * and storing a new PerformanceTrace context.
     */
    fun resetTraces() {
        lastFlushNanos = System.nanoTime()
        metricsRecorder.events.clear()
        metricsRecorder.startTimes.clear()
        metricsRecorder.numericValues.clear()
        metricsRecorder.sampleLists.clear()
        metricsRecorder.summaries.clear()
        metricsRecorder.attributes.value.clear()
        metricsRecorder.finished.set(false)
        metricsRecorder.begin(TraceRecorder.decodeString(StringTable.getString(19295)))
        contextId?.run(Logger::removeContext)
        contextId = Logger.addContext(PerformanceTrace())
    }

    /**
     * Traces reset only while resetOnStart is true, so a return from background keeps the earlier
     * data.
     */
    fun resumeTrackers() {
        if (!inForeground)
            return
        else {
            if (resetOnStart)
                resetTraces()
            for (entry: Entry<TraceType, TraceTracker> in traceTrackers.entries)
                // Types listed for a view are started here too; updateTrackersForViews stops them
                // on the next view change.
                if (!suppressedTypes.contains(entry.value.type))
                    entry.value.start()
        }
    }

    companion object : Base(TraceRecorder.decodeString("")) {
        private val oneSecondNanos: Long

        private val oneSecondMicros: Long

        val primaryConfig: TraceConfig

        val configs: List<TraceConfig>

        val secondaryConfig: TraceConfig

        val tertiaryConfig: TraceConfig

        init {
            // Thresholds for flushTraces: 1,000,000,000 ns between resets and 1,000,000 µs for the
            // first sample offset.
            oneSecondNanos = TimeUnit.SECONDS.toNanos(1L)
            oneSecondMicros = TimeUnit.SECONDS.toMicros(1L)
            // Timeouts in milliseconds: five minutes is 300,000, one minute is 60,000 and ten
            // seconds is 10,000.
            val fiveMinutesMillis: Long = TimeUnit.MILLISECONDS.convert(5L, TimeUnit.MINUTES)
            val oneMinuteMillis: Long = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.MINUTES)
            val startupTimeoutMillis: Long = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.MINUTES)
            val frameRateTimeoutMillis: Long = TimeUnit.MILLISECONDS.convert(10L, TimeUnit.SECONDS)
            // Every default config has an empty view list, so none of them adds to viewTypes.
            primaryConfig = TraceConfig(
                TraceType.COLD_START,
                listOf(),
                startupTimeoutMillis,
                DefaultTag.INSTANCE
            )
            secondaryConfig = TraceConfig(
                TraceType.NAVIGATION,
                listOf(),
                frameRateTimeoutMillis,
                DefaultTag.INSTANCE
            )
            tertiaryConfig = TraceConfig(
                TraceType.FRAME_RATE,
                listOf(),
                TimeUnit.MILLISECONDS.convert(10L, TimeUnit.SECONDS),
                DefaultTag.INSTANCE
            )
            configs = listOf(
                TraceConfig(
                    TraceType.JVM_HEAP,
                    listOf(),
                    TimeUnit.MILLISECONDS.convert(10L, TimeUnit.SECONDS),
                    DefaultTag.INSTANCE
                ),
                TraceConfig(
                    TraceType.PROCESS_MEMORY,
                    listOf(),
                    fiveMinutesMillis,
                    DefaultTag.INSTANCE
                ),
                TraceConfig(
                    TraceType.SYSTEM_MEMORY,
                    listOf(),
                    oneMinuteMillis,
                    DefaultTag.INSTANCE
                )
            )
        }
    }
}
