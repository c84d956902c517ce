package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import userauth.MslUserToken

/**
 * The MSL user of one given profile whose credentials are held, for a request sent on its behalf
 * rather than the session's.
 */
class ProfileCredentialRegistry(private val profileGuid: String?) : MSLUserCredentialRegistry {

    override fun getUserId(): String? = profileGuid

    /** No fresh authentication data: the MSL store holds the profile's user-ID token. */
    override fun getUserToken(): MslUserToken? = null
}
