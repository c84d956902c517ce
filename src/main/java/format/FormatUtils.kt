package format

/**
 * Formatting helpers of the platform; told once the platform has started.
 */
object FormatUtils {

    /** Whether the platform has reported its start. */
    @Volatile
    var isPlatformReady: Boolean = false
        private set

    fun onPlatformReady() {
        isPlatformReady = true
    }
}
