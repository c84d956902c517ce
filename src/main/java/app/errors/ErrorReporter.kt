package app.errors

import com.netflix.mediaclient.Log

/**
 * The SDK's reporter of errors it handled: each goes to the log, and the reports name the player
 * who had access when it happened.
 */
class ErrorReporter {

    @Volatile
    var playerId: String? = null
        private set

    /** The player the reports from now on belong to; null once no player has access. */
    fun setPlayerId(playerId: String?) {
        this.playerId = playerId
    }

    fun logHandledException(error: Throwable) {
        Log.error(logTag, error.message ?: error.javaClass.name, error)
    }

    private companion object {
        val logTag = ""
    }
}
