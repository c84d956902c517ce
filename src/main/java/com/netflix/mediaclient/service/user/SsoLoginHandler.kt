package com.netflix.mediaclient.service.user

import analytics.AnalyticsSink
import android.os.Handler
import app.lifecycle.StatusCodes
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignInSucceeded
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import graphql.GraphQLRepositoryImpl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import login.SsoStoreReadCallback
import app.deviceauth2.NetworkAgent
import netimpl.NetworkAgentImpl
import signin.SignInUseCase
import unnamed.StringTable

class SsoLoginHandler(
    handler: Handler,
    userAgent: UserAgentImpl,
    networkAgent: NetworkAgent,
    @JvmField val storeApi: NgpStoreApi,
    analyticsHolder: AnalyticsSink
) : BaseLoginHandler(handler, userAgent, networkAgent) {

    @JvmField
    val analytics: AnalyticsSink = analyticsHolder

    suspend fun loadSsoTokenAndLogin(): Status {
        Log.debug(StringDecoder.decode(""), tag + StringDecoder.decode(""))
        val ssoStore = suspendCoroutine<NgpStoreApi.NgpSsoStoreBlob?> { continuation ->
            val callback = { blob: NgpStoreApi.NgpSsoStoreBlob? -> continuation.resume(blob) }
            val startTime = System.currentTimeMillis()
            storeApi.readSsoStore(SsoStoreReadCallback(startTime, tag, callback))
        }
        val ssoToken = ssoStore?.ssoToken
        if (ssoToken == null) {
            Log.errorFormat(StringDecoder.decode(""), StringDecoder.decode(""), tag)
            return StatusCodes.NO_SSO_TOKEN
        }
        Log.debug(StringDecoder.decode(""), tag + StringDecoder.decode("") + StringDecoder.decode(""))
        userAgent.loginTrace.sso.mark(StringDecoder.decode(""))
        return loginWithSsoToken(ssoToken)
    }

    suspend fun loginWithSsoToken(token: String?): Status {
        val currentAppLanguage = userAgent.currentAppLanguage
        val graphQLRepository = (networkAgent as NetworkAgentImpl).graphQLRepository
        val signInUseCase = SignInUseCase(token, currentAppLanguage, graphQLRepository as GraphQLRepositoryImpl, analytics)
        userAgent.loginTrace.sso.mark(StringDecoder.decode(""))
        val signInResult = signInUseCase.execute()
        val status = signInResult.status
        val ok = StatusCodes.OK
        if (status == ok && signInResult.loginData != null) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            val loginStatus = completeLogin(signInResult.loginData)
            if (loginStatus == ok) {
                Log.debug(StringDecoder.decode(""), tag + StringDecoder.decode(""))
                Log.info(StringDecoder.decode(""), tag + StringDecoder.decode(""))
                Logger.INSTANCE.logEvent(SignInSucceeded(AuthType.sso))
                PrefUtils.putBoolean(userAgent.context, StringDecoder.decode(""), true)
                return ok
            }
            Log.warn(StringDecoder.decode(""), tag + StringDecoder.decode(""))
            Log.info(StringDecoder.decode(""), tag + StringDecoder.decode("") + loginStatus)
            Logger.INSTANCE.logEvent(
                SignedInFailedWithErrors(
                    ErrorDetails(loginStatus.statusCode.name, loginStatus.statusCode.value.toString(), false, null, null),
                    AuthType.sso
                )
            )
            return loginStatus
        }
        Log.error(StringDecoder.decode(""), tag + StringDecoder.decode("") + signInResult.status)
        val profileLoader = image
        val reason = StringDecoder.decode(StringTable.get(17102))
        Log.debugFormat(StringDecoder.decode(""), StringDecoder.decode(""), profileLoader.id, reason)
        profileLoader.update(null)
        return signInResult.status
    }

    companion object
}
