/*
 * Holds the list of handles already served to the player, restored from a JSON string in
 * preferences when the store is built. If that string cannot be parsed, the list stays empty, and
 * the failure is written to the log and reported as an identity error event with the stack trace.
 */
package app.autohandle

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.JsonUtils
import com.netflix.mediaclient.util.PrefUtils

import app.lifecycle.StatusCodes

import com.netflix.mediaclient.StatusCode
import session.SessionIdProvider

internal class HandleSuggestionStore(
    val context: Context,
    profile: SessionIdProvider,
) {
    val profile: SessionIdProvider = profile
    /**
     * The agent adds to and clears this list directly.
     */
    var handles: ArrayList<String> = arrayListOf()

    init {
        val prefsData = PrefUtils.getString(context, h_2.eAZ(""), null)
        if (prefsData != null) {
            try {
                // TypeToken keeps the String element type, which a plain class literal for
                // ArrayList would lose to erasure.
                val type = object : TypeToken<ArrayList<String>>() {}.type
                handles = JsonUtils.gson.fromJson(prefsData, type)
            } catch (e: Exception) {
                Log.e(h_2.eAZ(""), h_2.eAZ(""), e)
                Logger.logEvent(
                    ErrorOccurred(
                        null, ErrorType.identity,
                        ErrorDetails(
                            h_2.eAZ(""),
                            StatusCode.IDENTITY_ERROR.value.toString(),
                            false,
                            e.stackTraceToString(),
                            null,
                        ),
                        this.profile.getGamePlaySessionId(),
                    ),
                )
            }
        }
    }
}
