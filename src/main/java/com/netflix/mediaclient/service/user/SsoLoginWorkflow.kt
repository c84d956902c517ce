package com.netflix.mediaclient.service.user

import android.os.Handler
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.StatusCodes
import app.limits.RoleLimitFactory
import cache.SsoCache
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import credentials.CredentialAgent
import login.SsoStoreReadCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The single sign-on: the sign-in token another game of the account left in the shared store (kept
 * in the [SsoCache] once read) signs this game in through [SsoLoginHandler], which drops it from the
 * cache when the sign-in fails. Without a token no account is eligible; without a network agent the
 * sign-in can't go out and answers as a missing network.
 */
class SsoLoginWorkflow(
    private val handler: Handler,
    private val userAgent: UserAgentImpl,
    private val credentialAgent: CredentialAgent,
    private val ngpStore: NgpStoreApi,
    private val cache: SsoCache,
) {

    suspend fun run(): Status {
        val token = cache.ssoToken ?: readToken()?.also { cache.ssoToken = it }
        if (token == null) {
            Log.info(logTag, noTokenMessage)
            return CodeOnlyStatus(StatusCode.SSO_NO_ELIGIBLE_ACCOUNT)
        }
        val networkAgent = userAgent.networkAgent ?: return StatusCodes.NO_NETWORK
        return SsoLoginHandler(handler, userAgent, networkAgent, ngpStore, RoleLimitFactory()).loginWithSsoToken(token)
    }

    private suspend fun readToken(): String? = suspendCoroutine { continuation ->
        ngpStore.readSsoStore(SsoStoreReadCallback(System.currentTimeMillis(), logTag) { blob ->
            continuation.resume(blob?.ssoToken?.takeIf { it.isNotEmpty() })
        })
    }

    private companion object {
        val logTag = StringDecoder.decode("")
        val noTokenMessage = StringDecoder.decode("")
    }
}
