package session

/**
 * Hands out the id of the current game-play session.
 */
interface SessionIdProvider {

    /** The id of the game-play session in progress, or null when there is none. */
    fun getGamePlaySessionId(): String?
}
