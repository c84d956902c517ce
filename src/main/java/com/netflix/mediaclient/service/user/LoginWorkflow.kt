package com.netflix.mediaclient.service.user

import android.os.Handler
import app.limits.RoleLimitFactory
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import credentials.CredentialAgent
import graphql.GraphQLRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import signin.SignInUseCase

/**
 * The email and password login. The parameters are checked here, then the sign-in operation goes to
 * the server with them; a signed-in account completes the login as the single sign-on does
 * ([BaseLoginHandler.onProfileResult]), a failure answers with the status the server or the network
 * gives. The callback is answered on the handler's thread.
 */
class LoginWorkflow(
    private val handler: Handler,
    private val userAgent: UserAgentImpl,
    private val credentialAgent: CredentialAgent,
) {

    fun start(params: LoginParams, callback: (Status) -> Unit, fromUser: Boolean) {
        Log.debug(logTag, startMessage, params.loginSource, fromUser)
        when {
            params.email.isBlank() -> handler.post { callback(StatusCodes.MISSING_INFO) }
            params.password.isEmpty() -> handler.post { callback(StatusCodes.PASSWORD_REQUIRED) }
            else -> userAgent.launch(Dispatchers.IO) {
                val language = params.locale ?: userAgent.currentAppLanguage
                val repository = userAgent.getGraphQLRepository() as GraphQLRepositoryImpl
                val result = SignInUseCase(params.ssoToken, language, repository, RoleLimitFactory(), params).execute()
                // A sign-in is answered only through the MSL agent, the network agent the login completes with
                val status = result.loginData?.let { object : BaseLoginHandler(handler, userAgent, userAgent.networkAgent!!) {}.onProfileResult(it) }
                handler.post { callback(status ?: result.status) }
            }
        }
    }

    private companion object {
        val logTag = StringDecoder.decode("")
        val startMessage = StringDecoder.decode("")
    }
}
