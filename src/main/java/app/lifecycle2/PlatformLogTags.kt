/*
 * Supplies a second log tag for RolloutBootstrap's logging, decoded through LogTags.decode when
 * the companion loads; instance builds a new object on every read.
 */
package app.lifecycle2

import app.base.Base

class PlatformLogTags private constructor() : Base(tag) {

    companion object {
        val instance: PlatformLogTags
            get() = PlatformLogTags()

        private var tag: String = ""
        init { initTag(initializing = false) }

        fun initTag(initializing: Boolean) {
            if (initializing) {
                initTag(initializing = false)
            }
            tag = LogTags.decode("")
        }
    }
}
