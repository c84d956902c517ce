/*
 * Holds a decoded log tag that its companion initializer sets before any instance passes it to
 * Base. NetworkCallTracker logs with this tag.
 */
package app.tracing

import app.base.Base

class SessionLogTag : Base(SessionLogTag.logTag) {

    companion object {
        init {
            initLogTag(false)
        }
        internal lateinit var logTag : String

        @JvmStatic
        fun initLogTag(reentered: Boolean) {
            if (reentered)  {
                initLogTag(false)
            }
            val decoded = InterceptContinuation.decodeString("")
            logTag = decoded
        }
    }

}
