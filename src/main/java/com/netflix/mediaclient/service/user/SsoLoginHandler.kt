/*
 * Signs a user in with a single sign-on token, either read from the shared store or passed in
 * directly. loadSsoTokenAndLogin suspends until the store's asynchronous read finishes, returns
 * NO_SSO_TOKEN when no token is found, and otherwise hands the token to loginWithSsoToken. That
 * method runs a SignInUseCase, applies the returned login data through onProfileResult, and logs a
 * success or failure event. When sign-in itself fails, it clears the cache before returning the
 * status.
 */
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
import signin.SignInUseCase
import unnamed.StringTable

/**
 * Adds to BaseLoginHandler the store the token is read from and the analytics sink passed to each
 * SignInUseCase.
 */
internal class SsoLoginHandler(
    handler: Handler,
    userAgent: UserAgentImpl,
    networkAgent: NetworkAgent,
    @JvmField val storeApi: NgpStoreApi,
    analyticsHolder: AnalyticsSink
) : BaseLoginHandler(handler, userAgent, networkAgent) {

    @JvmField
    val analytics: AnalyticsSink = analyticsHolder

    suspend fun loadSsoTokenAndLogin(): Status {
        Log.debug(StringDecoder.decode(""), userId + StringDecoder.decode(""))
        // suspendCoroutine turns the callback API into a suspend call: the coroutine stays
        // suspended until the lambda calls resume, which may happen only once. The start time and
        // userId travel with the callback.
        val ssoStore = suspendCoroutine<NgpStoreApi.NgpSsoStoreBlob?> { continuation ->
            val callback = { blob: NgpStoreApi.NgpSsoStoreBlob? -> continuation.resume(blob) }
            val startTime = System.currentTimeMillis()
            storeApi.readSsoStore(SsoStoreReadCallback(startTime, userId, callback))
        }
        val ssoToken = ssoStore?.ssoToken
        // A missing blob and a blob without a token both end up here, because the safe call turns
        // either case into null.
        if (ssoToken == null) {
            Log.errorFormat(StringDecoder.decode(""), StringDecoder.decode(""), userId)
            return StatusCodes.NO_SSO_TOKEN
        }
        Log.debug(StringDecoder.decode(""), userId + StringDecoder.decode("") + StringDecoder.decode(""))
        Log.debug(userId, StringDecoder.decode(""))
        return loginWithSsoToken(ssoToken)
    }

    suspend fun loginWithSsoToken(token: String?): Status {
        val currentAppLanguage = manager.currentAppLanguage
        val graphQLRepository = manager.getGraphQLRepository()
        // The repository is cast to GraphQLRepositoryImpl, so any other implementation makes this
        // line throw ClassCastException.
        val signInUseCase = SignInUseCase(token, currentAppLanguage, graphQLRepository as GraphQLRepositoryImpl, analytics)
        Log.debug(userId, StringDecoder.decode(""))
        val signInResult = signInUseCase.execute()
        val status = signInResult.status
        val ok = StatusCodes.OK
        // The profile result is applied only when the status is OK and login data is present.
        if (status == ok && signInResult.loginData != null) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            val loginStatus = onProfileResult(signInResult.loginData)
            if (loginStatus == ok) {
                Log.debug(StringDecoder.decode(""), userId + StringDecoder.decode(""))
                Log.info(StringDecoder.decode(""), userId + StringDecoder.decode(""))
                Logger.INSTANCE.logEvent(SignInSucceeded(AuthType.sso))
                // The preference flag is set only after onProfileResult also reports OK.
                PrefUtils.putBoolean(manager.context, StringDecoder.decode(""), true)
                return ok
            }
            Log.warn(StringDecoder.decode(""), userId + StringDecoder.decode(""))
            Log.info(StringDecoder.decode(""), userId + StringDecoder.decode("") + loginStatus)
            Logger.INSTANCE.logEvent(
                SignedInFailedWithErrors(
                    ErrorDetails(loginStatus.statusCode.name, loginStatus.statusCode.value.toString(), false, null, null),
                    AuthType.sso
                )
            )
            return loginStatus
        }
        // Reached when the sign-in status is not OK or no login data came back; the cache is
        // cleared and the use case's status is returned unchanged.
        Log.error(StringDecoder.decode(""), userId + StringDecoder.decode("") + signInResult.status)
        val profileLoader = cache
        // The reason text is looked up in StringTable and passed through StringDecoder before it
        // is logged.
        val reason = StringDecoder.decode(StringTable.getString(17102))
        Log.debugFormat(StringDecoder.decode(""), StringDecoder.decode(""), userId, reason)
        profileLoader.clear()
        return signInResult.status
    }

    companion object
}
