package perf.metrics

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlin.math.abs

/**
 * Takes the frame rate [FrameRateMetric] measured over an interval (and its change from the last
 * one) on the sampling thread and adds it to the metric's statistics; a change within the
 * threshold counts as none.
 */
class FrameRateHandler(
    private val metric: FrameRateMetric,
    looper: Looper,
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        val sample = msg.obj as? Pair<*, *> ?: return
        val fps = sample.first as? Double ?: return
        val fpsDelta = sample.second as? Double ?: return
        metric.fpsStats.add(fps)
        if (abs(fpsDelta) > metric.threshold) {
            metric.fpsDeltaStats.add(fpsDelta)
        }
    }
}
