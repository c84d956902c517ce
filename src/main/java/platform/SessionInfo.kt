package platform

/**
 * What the session's reports tell of how the user agent started and why the user last logged out.
 */
object SessionInfo {

    /** The start-up path the user agent took. */
    @JvmStatic
    var startupPath: String? = null

    /** Why the user last logged out. */
    @JvmStatic
    var lastLogoutReason: String? = null
        private set

    @JvmStatic
    fun setLogoutReason(reason: String?) {
        lastLogoutReason = reason
    }
}
