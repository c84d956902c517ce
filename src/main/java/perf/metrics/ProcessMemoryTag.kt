/*
 * Holds a log tag for ProcessMemoryMetric: when the companion initializes, it resets decodeState
 * and stores the decoded string in logTag, which the constructor passes to Base.
 */
package perf.metrics

import app.base.Base

class ProcessMemoryTag : Base(ProcessMemoryTag.logTag) {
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
            logTag = JvmHeapMetric.decode("")
        }
    }
}
