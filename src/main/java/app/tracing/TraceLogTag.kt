/*
 * Keeps a log tag decoded in its companion initializer, and building an instance, as
 * TraceRegistry's companion does, forces that step.
 */
package app.tracing

import app.base.Base

class TraceLogTag internal constructor() : Base(TraceLogTag.logTag) {

    companion object {
        internal lateinit var logTag : String

        @JvmStatic
        fun initLogTag(reentered: Boolean) {
            if (reentered)  {
                initLogTag(false)
            }
            val decoded = InterceptContinuation.decodeString("")
            logTag = decoded
        }

        init {
            initLogTag(false)
        }
    }


}
