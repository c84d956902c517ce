package util

/** Whether the discovery screens show their versions line: nothing switches it on. */
object Clock {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
