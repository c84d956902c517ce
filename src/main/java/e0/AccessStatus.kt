package e0

/**
 * The outcome of a player-access check. [AccessController.handleResult] and
 * [AccessController.logUiEnd] branch on the declaration order: granted; the two ways to the login
 * UI; the profile gate; the two discovery modes (home menu, profile gate); the two errors. A local
 * check that can't decide asks for the server check with [NEEDS_FALLBACK_CHECK].
 */
enum class AccessStatus {
    GRANTED,
    LOGGED_OUT,
    LOGOUT_REQUESTED,
    PROFILE_GATE,
    PRIMARY_MODE,
    SECONDARY_MODE,
    BLOCKED,
    UNAVAILABLE,
    NEEDS_FALLBACK_CHECK,
}
