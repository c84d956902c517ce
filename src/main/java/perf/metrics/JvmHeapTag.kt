/*
 * Holds a log tag computed once when the companion initializes: decodeState is reset, then initTag
 * stores the decoded string in logTag, which the constructor passes to Base.
 */
package perf.metrics

import app.base.Base

public class JvmHeapTag : Base(JvmHeapTag.logTag) {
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
