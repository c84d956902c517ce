package com.netflix.mediaclient.service.user

import android.os.Handler
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.StatusCodes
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
 * in the [SsoCache] once read) signs this game in. Without a token no account is eligible. The
 * sign-in with the token is the server's, and this build's schema holds no sign-in operation, so a
 * token is answered as a login failure and dropped from the cache.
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
        cache.clear()
        return StatusCodes.LOGIN_FAILURE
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
