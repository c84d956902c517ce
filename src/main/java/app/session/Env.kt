package app.session

/**
 * The environment the secure-messaging parts run in (UserAuthManager: context, agents, DRM crypto).
 * cachedState is the state kept from the previous session; a new session clears it.
 */
interface Env {
    companion object {
        var cachedState: Any? = null
    }
}
