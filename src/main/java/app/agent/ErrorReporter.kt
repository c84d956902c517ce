/*
 * Reports an error twice: to the Android log under a tag, and as an ErrorOccurred event of config
 * type carrying the message, a source string, the stack trace and the current game play session
 * id. Both strings are set once, when the object is first used.
 */
package app.agent

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider

object ErrorReporter {

    private lateinit var errorSource: String
    private lateinit var logTag: String

    init {
        initStrings(false)
    }

    fun logError(msg: String, e: Exception) {
        Log.error(logTag, msg, e)
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null,
                ErrorType.config,
                ErrorDetails(
                    msg,
                    errorSource,
                    java.lang.Boolean.FALSE,
                    Log.getStackTraceString(e),
                    null
                ),
                NetflixPlatformProvider.gamePlaySessionId
            )
        )
    }

    /**
     * With again set it first runs itself once with false; either way both strings end up
     * assigned.
     */
    private fun initStrings(again: Boolean) {
        if (again) {
            initStrings(false)
        }
        this.errorSource = SessionProvider.decode("")
        this.logTag = SessionProvider.decode("")
    }
}
