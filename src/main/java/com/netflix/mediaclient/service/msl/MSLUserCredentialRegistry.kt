package com.netflix.mediaclient.service.msl

import userauth.MslUserToken

/**
 * The user a request over MSL is sent for: the user's id (the token store's key for the user's
 * user-ID token) and the user authentication data to send when there is no user-ID token yet.
 */
interface MSLUserCredentialRegistry {
    fun getUserId(): String?

    fun getUserToken(): MslUserToken?
}
