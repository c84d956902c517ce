package com.netflix.mediaclient.service.user

import agent.dispatch.AgentRegistry
import agent.dispatch.BaseAgent
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import credentials.CredentialAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fetches the login configuration from the server (over the user agent's GraphQL repository, found
 * through the credential agent's registry), keeps the last one and answers the callbacks waiting for
 * it. A kept configuration older than [MAX_AGE_MS] is still answered but marks a refresh as pending.
 */
class NgpLoginConfigFetcher(private val context: Context, private val credentialAgent: CredentialAgent) {

    /** Set when the kept configuration is to be fetched again after answering with it. */
    @Volatile
    var refreshPending: Boolean = false

    /** Set once the start-up is over and no profile holds credentials: login may follow. */
    @Volatile
    var fetchAllowed: Boolean = false

    val callbackLock = Any()

    val pendingCallbacks: MutableList<UserAgent.NgpLoginConfigCallback> = ArrayList()

    @Volatile
    private var cachedConfig: NgpLoginConfigurationQuery.Data? = null

    @Volatile
    private var fetchedAt: Long = 0L

    private val fetching = AtomicBoolean(false)

    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadCachedConfig(): NgpLoginConfigurationQuery.Data? {
        val data = cachedConfig ?: return null
        if (System.currentTimeMillis() - fetchedAt > MAX_AGE_MS) {
            refreshPending = true
        }
        return data
    }

    fun fetch() {
        if (!fetching.compareAndSet(false, true)) {
            return
        }
        val agent = credentialAgent as BaseAgent
        agent.launch(Dispatchers.IO) {
            try {
                val userAgent = (agent.agentContext as? AgentRegistry)?.findAgent(UserAgent::class.java)
                val repository = userAgent?.graphQLRepository
                if (repository == null) {
                    Log.warn(logTag, noRepositoryMessage)
                    deliverFailure(StatusCodes.LOGIN_CONFIG_UNAVAILABLE)
                    return@launch
                }
                val response = repository.sendQuery(NgpLoginConfigurationQuery())
                val data = response.data
                if (data == null || response.hasErrors()) {
                    Log.warn(logTag, fetchFailedMessage)
                    deliverFailure(StatusCodes.LOGIN_CONFIG_UNAVAILABLE)
                } else {
                    cachedConfig = data
                    fetchedAt = System.currentTimeMillis()
                    refreshPending = false
                    deliverSuccess(data)
                }
            } catch (e: Exception) {
                Log.error(logTag, fetchFailedMessage, e)
                deliverFailure(StatusCodes.LOGIN_CONFIG_UNAVAILABLE)
            } finally {
                val waiting = synchronized(callbackLock) {
                    fetching.set(false)
                    pendingCallbacks.isNotEmpty()
                }
                if (waiting) fetch()
            }
        }
    }

    private fun takeCallbacks(): List<UserAgent.NgpLoginConfigCallback> =
        synchronized(callbackLock) {
            val callbacks = ArrayList(pendingCallbacks)
            pendingCallbacks.clear()
            callbacks
        }

    private fun deliverSuccess(data: NgpLoginConfigurationQuery.Data) {
        val callbacks = takeCallbacks()
        mainHandler.post { callbacks.forEach { it.onLoginConfigSuccess(data) } }
    }

    private fun deliverFailure(status: Status) {
        val callbacks = takeCallbacks()
        mainHandler.post { callbacks.forEach { it.onLoginConfigFail(status) } }
    }

    private companion object {
        /** How long a fetched configuration is answered without fetching it again. */
        const val MAX_AGE_MS = 60 * 60 * 1000L
        val logTag = StringDecoder.decode("")
        val noRepositoryMessage = StringDecoder.decode("")
        val fetchFailedMessage = StringDecoder.decode("")
    }
}
