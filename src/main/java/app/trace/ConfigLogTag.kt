/*
 * Hands Base a log tag that the companion's init block stores before the private constructor can
 * run.
 */
package app.trace

import app.base.Base

class ConfigLogTag private constructor() : Base(logTag) {

    companion object {
        private lateinit var logTag: String

        @JvmStatic
        fun initLogTag(reinit: Boolean) {
            if (reinit)
                initLogTag(false)
            logTag = TraceRecorder.decodeString("")
        }

        init {
            initLogTag(false)
        }
    }
}
