package app.base

/** Base of a package's string decoder: the key it was made with, a plain field. */
open class Base(@JvmField var key: String) {
    /** The key as the log tag of the holder. */
    val logTag: String get() = key
}
