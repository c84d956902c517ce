/*
 * Holds the log tag the class passes to its base. The companion's init fills the tag before any
 * instance is built, so the constructor sees the value already set.
 */
package perf.metrics

import app.base.Base

/**
 * Log tag holder for [FrameRateMetric].
 */

public class FrameRateTag : Base(FrameRateTag.logTag) {
    companion object {
        var logTag: String = ""

        init {
            JvmHeapMetric.decodeState = 2219
            initTag()
        }

        fun initTag(repeat: Boolean = false) {
            if (repeat) {
                initTag(false)
            }
            val key = JvmHeapMetric.decode("")
            logTag = key
        }
    }
}
