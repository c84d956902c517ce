package util

/** Whether the discovery screens show their versions line; off unless switched on. */
object Clock {
    @JvmField
    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
