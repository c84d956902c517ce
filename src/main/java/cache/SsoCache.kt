package cache

/**
 * The single sign-on token read from the store the games share, kept for the process so that a
 * second sign-on flow doesn't read the store again; cleared once the token was used or refused.
 */
class SsoCache {

    @Volatile
    var ssoToken: String? = null

    fun clear() {
        ssoToken = null
    }
}
