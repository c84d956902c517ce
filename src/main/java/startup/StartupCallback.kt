package startup

/**
 * Told when the user agent's start-up workflow has ended.
 */
interface StartupCallback {

    fun onStartupComplete()
}
