package app.tracking2

import logging.Base

/** The tags the package logs under. */
object LogTags {
    @JvmField
    val session = Base(StringResolver.resolve(""))
}
