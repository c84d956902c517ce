package logging

/** Base of a class's companion that carries the tag it logs under. */
open class Base(@JvmField val logTag: String) {
    fun getLogTag(): String = logTag
}
