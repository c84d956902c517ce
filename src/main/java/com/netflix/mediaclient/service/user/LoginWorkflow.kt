package com.netflix.mediaclient.service.user

import android.os.Handler
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import credentials.CredentialAgent

/**
 * The email and password login. The parameters are checked here; the sign-in itself is the server's,
 * and this build's schema holds no sign-in operation, so a complete request is answered as a login
 * failure. The callback is answered on the handler's thread.
 */
class LoginWorkflow(
    private val handler: Handler,
    private val userAgent: UserAgentImpl,
    private val credentialAgent: CredentialAgent,
) {

    fun start(params: LoginParams, callback: (Status) -> Unit, fromUser: Boolean) {
        Log.debug(logTag, startMessage, params.loginSource, fromUser)
        val status = when {
            params.email.isBlank() -> StatusCodes.MISSING_INFO
            params.password.isEmpty() -> StatusCodes.PASSWORD_REQUIRED
            else -> StatusCodes.LOGIN_FAILURE
        }
        handler.post { callback(status) }
    }

    private companion object {
        val logTag = StringDecoder.decode("")
        val startMessage = StringDecoder.decode("")
    }
}
