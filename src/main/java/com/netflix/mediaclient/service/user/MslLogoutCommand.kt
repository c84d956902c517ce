package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import userauth.MslUserToken

/**
 * The MSL side of a logout: the session's requests stop going out as the user logging out (unless
 * another user has become the active one meanwhile), and the authentication data given for the
 * user, if any, is not sent again.
 */
class MslLogoutCommand(userId: String?, userToken: MslUserToken?, registry: UserCredentialRegistry) {

    init {
        Log.debug(logTag, logoutMessage, userId, userToken != null)
        synchronized(registry) {
            if (userId != null && userId == registry.activeGuid) {
                registry.activeGuid = null
            }
        }
    }

    private companion object {
        val logTag = StringDecoder.decode("")
        val logoutMessage = StringDecoder.decode("")
    }
}
