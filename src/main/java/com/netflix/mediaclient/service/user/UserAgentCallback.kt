package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status

/**
 * Answers a login, logout or profile change the user agent was asked for.
 */
interface UserAgentCallback {

    fun onLoginComplete(status: Status, userId: String?, name: String? = null)

    fun onLogoutComplete(status: Status, message: String?)

    fun onProfileChangeComplete(status: Status, userId: String?, name: String?, localizedMessage: String?)
}
