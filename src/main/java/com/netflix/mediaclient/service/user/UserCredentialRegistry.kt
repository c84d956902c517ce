package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import userauth.MslUserToken

/**
 * The MSL user of the session: the profile in use, whose user-ID token the MSL store keeps under its
 * guid. Unset while no profile is in use.
 */
class UserCredentialRegistry : MSLUserCredentialRegistry {

    @Volatile
    private var profileGuid: String? = null

    /** Sends the session's requests as the given profile. */
    fun useProfile(profileGuid: String?) {
        this.profileGuid = profileGuid
    }

    override fun getUserId(): String? = profileGuid

    /** No fresh authentication data: the MSL store holds the profile's user-ID token. */
    override fun getUserToken(): MslUserToken? = null
}
