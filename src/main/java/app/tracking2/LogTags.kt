package app.tracking2

import app.base.Base

/** The tags the package logs under. */
object LogTags {
    @JvmField
    val session = Base(StringResolver.resolve(""))
}
