package com.netflix.mediaclient.service.user

import agent.dispatch.AgentContext
import android.content.Context
import com.netflix.mediaclient.util.PrefUtils

/**
 * The signed-in user's token, kept in the preferences so it outlives the process; a logout clears it.
 */
class UserTokenStore(private val context: Context, val agentContext: AgentContext?) {

    /** The current token; null when signed out. */
    var token: String? = PrefUtils.getString(context, tokenPrefKey, null)
        private set

    @Synchronized
    fun updateToken(newToken: String?) {
        token = newToken
        if (newToken == null) {
            PrefUtils.remove(context, tokenPrefKey)
        } else {
            PrefUtils.putString(context, tokenPrefKey, newToken)
        }
    }

    private companion object {
        val tokenPrefKey = StringDecoder.decode("")
    }
}
