/*
 * Measures the display's frame rate by registering itself as a Choreographer frame callback and
 * posting itself again on every frame, so it sees each frame in turn. It counts frames, and once
 * more than intervalMillis has passed since the last report it computes fps and the drop from the
 * previous report. It sends that result as a Pair to FrameRateHandler on the background looper;
 * doFrame never writes fpsStats or fpsDeltaStats itself. start begins the frame loop and display
 * listening, stop ends both, and onDisplayChanged refreshes threshold.
 */
package perf.metrics

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.text.TextUtils
import android.view.Choreographer
import android.view.Display
import android.view.WindowManager
import app.guard.ThreadGuard
import app.trace.BackgroundHandler
import app.trace.HandlerProvider
import com.netflix.cl.model.SummaryStatistics
import com.netflix.mediaclient.Log
import stats.RunningStats
import tracing.Marker
import tracing.TraceType
import unnamed.StringTable
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Tracks frame rate (fps) and its change between intervals.
 */

class FrameRateMetric(val context: Context, handlerProvider: HandlerProvider, marker: Marker, private val intervalMillis: Long) : TraceTracker(TraceType.FRAME_RATE, marker), Choreographer.FrameCallback, DisplayManager.DisplayListener {
    companion object {
        val tag = FrameRateTag()
    }

    private val choreographer = Choreographer.getInstance()
    private val displayManager = context.getSystemService(DisplayManager::class.java)
    /**
     * getDisplay reads displayManager, so displayManager must be declared above this line; Kotlin
     * runs property initializers in declaration order.
     */
    private val display: Display? = getDisplay()
    /**
     * A value of 0 means no frame has been seen yet, and doFrame treats the next frame as the
     * first one.
     */
    private var lastFrameMillis = 0L
    private var frameCount = 0
    private var lastFps = 0.0
    // 3% of the display's refresh rate, updated when the display changes.
    var threshold = computeThreshold()

    val fpsStats = RunningStats(JvmHeapMetric.decode(""), true)
    val fpsDeltaStats = RunningStats(JvmHeapMetric.decode(""), true)
    /**
     * The cast requires handlerProvider to be a BackgroundHandler; any other type throws
     * ClassCastException during construction.
     */
    private val handler = FrameRateHandler(this, (handlerProvider as BackgroundHandler).handler.looper)

    override fun hasData(): Boolean {
        return fpsStats.hasData() || fpsDeltaStats.hasData()
    }

    override fun reset() {
        // The thread assertion is skipped only when Build.FINGERPRINT equals the decoded string.
        if (!TextUtils.equals(JvmHeapMetric.decode(""), Build.FINGERPRINT)) {
            ThreadGuard.assertOnExpectedThread()
        }

        // min starts at Double.MAX_VALUE and max at -Double.MAX_VALUE so that the first value
        // recorded after a reset replaces both.
        fpsStats.sum = 0.0
        fpsStats.count = 0L
        fpsStats.min = Double.MAX_VALUE
        fpsStats.max = -Double.MAX_VALUE
        fpsDeltaStats.sum = 0.0
        fpsDeltaStats.count = 0L
        fpsDeltaStats.min = Double.MAX_VALUE
        fpsDeltaStats.max = -Double.MAX_VALUE
    }

    override fun sample() {
        super.sample()
    }

    override fun doFrame(frameTimeNanos: Long) {
        val nowMillis = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos)
        if (lastFrameMillis == 0L) {
            // First frame: only remember its time.
            lastFrameMillis = nowMillis
        } else {
            val deltaMillis = nowMillis - lastFrameMillis
            // Check whether we should notify
            if (deltaMillis > intervalMillis) {
                // frameCount holds the frames seen since the last report. For example, 30 frames
                // over 500 ms gives 30 * 1000 / 500 = 60 fps.
                val newFps = frameCount.toDouble() * TimeUnit.SECONDS.toMillis(1) / deltaMillis
                // A positive delta means fps fell, so 60 then 45 gives 15. On the first report
                // lastFps is 0, so the delta is -newFps.
                val fpsDelta = lastFps - newFps
                val message = handler.obtainMessage()
                message.obj = Pair(newFps, fpsDelta)
                handler.sendMessage(message)
                lastFps = newFps
                // Reset count
                frameCount = 0
                // Update frame
                lastFrameMillis = nowMillis
            }
        }
        // Count frame.
        frameCount++
        choreographer.postFrameCallback(this)
    }

    override fun start() {
        // start does nothing at all when the fingerprint matches the decoded string.
        if (TextUtils.equals(JvmHeapMetric.decode(""), Build.FINGERPRINT)) {
            return
        }

        // If the metric is already active, the listener gets a deactivation change and then an
        // activation change, so a repeated start shows up as a restart.
        if (active) {
            active = false
            listener?.onMetricsChanged(type)
        }

        // Removing any pending callback first means a repeated start cannot leave two posts, which
        // would count each frame twice.
        choreographer.removeFrameCallback(this)
        if (!active) {
            active = true
            listener?.onMetricsChanged(type)
        }

        // Frames are only tracked when a display is available.
        if (display != null && displayManager != null) {
            choreographer.postFrameCallback(this)
            displayManager.registerDisplayListener(this, null)
        } else {
            // Without a display, nothing is posted and no frames are counted, but active stays
            // true.
            Log.c(tag.logTag, JvmHeapMetric.decode(""))
        }
    }

    override fun stop() {
        if (active) {
            active = false
            listener?.onMetricsChanged(type)
        }
        choreographer.removeFrameCallback(this)
        displayManager?.unregisterDisplayListener(this)
    }

    override fun getStats(): LinkedHashMap<String, SummaryStatistics?> {
        val stats = LinkedHashMap<String, SummaryStatistics?>()
        if (fpsStats.hasData()) {
            // An entry is added only for an accumulator that has data, and LinkedHashMap keeps the
            // fps entry ahead of the delta entry.
            stats.put(JvmHeapMetric.decode(StringTable.get(19309)), fpsStats.getStats())
        }
        if (fpsDeltaStats.hasData()) {
            stats.put(JvmHeapMetric.decode(""), fpsDeltaStats.getStats())
        }
        return stats
    }

    /**
     * 3% of the display's refresh rate.
     */
    fun computeThreshold(): Double {
        // A 60 Hz display gives 60 * 3 / 100 = 1.8; with no display the result is 0.0.
        return (display?.refreshRate?.toDouble() ?: 0.0) * 3.0 / 100.0
    }

    fun getDisplay(): Display? {
        return if (Build.VERSION.SDK_INT >= 30) {
            // Takes the first display.
            displayManager?.getDisplays()?.get(0)
        } else {
            // Before API 30, the default display comes from WindowManager.
            val windowManager = context.getSystemService(WindowManager::class.java)
            windowManager?.defaultDisplay
        }
    }

    override fun onDisplayAdded(displayId: Int) {
        // no-op
    }

    override fun onDisplayChanged(displayId: Int) {
        // This runs for any display id. The cached display is not looked up again, so the new
        // threshold reads refreshRate from the same Display object.
        threshold = computeThreshold()
    }

    override fun onDisplayRemoved(displayId: Int) {
        // no-op
    }
}
