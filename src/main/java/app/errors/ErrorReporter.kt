package app.errors

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider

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

    /** An error a screen showed or handled: to the log and, as an error event, to the client log. */
    fun reportError(type: ErrorType, message: String, status: Status, userVisible: Boolean) {
        Log.error(logTag, message)
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null,
                type,
                ErrorDetails(message, status.getStatusCode().value.toString(), userVisible, null, null),
                NetflixPlatformProvider.gamePlaySessionId
            )
        )
    }

    private companion object {
        val logTag = ""
    }
}
