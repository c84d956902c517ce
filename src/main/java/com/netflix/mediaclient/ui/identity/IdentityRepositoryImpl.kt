/*
 * Implements the identity repository by waiting for the platform's user agent or game user manager
 * and then acting through it, or through the auto-handle agent held by the startup agent. Each
 * suspend method wraps a ready-listener registration in suspendCoroutine. onReady does the work,
 * mostly in a new IO coroutine, and resumes the caller with the result. onFailed resumes at once
 * with an error result. The auto-handle agent and the exception handler are built afresh on every
 * access.
 */
package com.netflix.mediaclient.ui.identity

import agent.dispatch.StartupAgent
import app.autohandle.AutoHandleAgentImpl
import app.autohandle.ErrorCode
import app.graphql.schema.ResultCode
import app.fetch.HandleAvailabilityChecker
import app.fetch.SuggestedHandleResult
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IdentityRepositoryImpl : IdentityRepository {

    companion object {
        const val TAG = ""
    }

    /**
     * Written only by getProfilesList, where it is the profile passed when the profile list is
     * null.
     */
    private var currentProfile: UserProfile? = null

    /**
     * This is a getter, so each launch gets a new handler, which receives exceptions thrown inside
     * these root IO coroutines.
     */
    private val exceptionHandler: CoroutineExceptionHandler
        get() = IdentityExceptionHandler(CoroutineExceptionHandler.Key)

    // Looks up the platform agent that holds the auto-handle agent (by type where its name finds none).
    private val autoHandleAgent: AutoHandleAgentImpl?
        get() = (NetflixPlatformProvider.getNetflixPlatform()
            ?.agentManager
            ?.let { it.agents[IdentityFragment.decodeString("")] ?: it.getAgent(StartupAgent::class.java) } as StartupAgent?)
            ?.autoHandleAgent

    /**
     * Runs HandleAvailabilityChecker on IO once the user agent is ready and resumes with its
     * result. A failed user agent gives an ERROR result with null data.
     */
    override suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result = suspendCoroutine { continuation ->
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    val checker = HandleAvailabilityChecker(agent, handle)
                    CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                        val result = checker.check()
                        Log.a(IdentityFragment.decodeString(""), IdentityFragment.decodeString("") + handle + IdentityFragment.decodeString("") + result)
                        continuation.resume(result)
                    }
                }

                override fun onFailed() {
                    Log.c(IdentityFragment.decodeString(""), IdentityFragment.decodeString(""))
                    continuation.resume(CheckHandleAvailabilityRequest.Result(ResultCode.ERROR, null))
                }
            }
        )
    }

    /**
     * A missing auto-handle agent and a failed user agent both resume with ErrorCode.UNKNOWN, so
     * callers cannot tell them apart.
     */
    override suspend fun fetchSuggestedHandle(): SuggestedHandleResult = suspendCoroutine { continuation ->
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                        val result: SuggestedHandleResult = autoHandleAgent?.fetchSuggestedHandle() ?: run {
                            SuggestedHandleResult(errorCode = ErrorCode.UNKNOWN)
                        }
                        continuation.resume(result)
                    }
                }

                override fun onFailed() {
                    Log.c(IdentityFragment.decodeString(""), IdentityFragment.decodeString(""))
                    continuation.resume(
                        SuggestedHandleResult(errorCode = ErrorCode.UNKNOWN)
                    )
                }
            }
        )
    }

    /**
     * Delivers results through a callback rather than by suspending. A null profile list still
     * reports OK, with an empty list. Only a failed manager reports ERROR, with an empty list and
     * no current profile.
     */
    override fun getProfilesList(callback: (Status, List<UserProfile>, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    val list = agent.allProfiles?.toList()
                    // Stored before branching so that the null-list branch can pass it on.
                    currentProfile = agent.currentProfile
                    if (list != null) {
                        callback(StatusCodes.OK, list, agent.currentProfile)
                    } else {
                        callback(StatusCodes.OK, emptyList(), currentProfile)
                    }
                }

                override fun onFailed() {
                    Log.c(IdentityFragment.decodeString(""), IdentityFragment.decodeString(""))
                    callback(StatusCodes.ERROR, emptyList(), null)
                }
            }
        )
    }

    /**
     * After setting the handle on IO, the result goes to the auto-handle agent, if there is one,
     * before the caller resumes. A failed user agent resumes with ERROR and null fields.
     */
    override suspend fun setHandle(handle: String): SetHandleRequest.Result = suspendCoroutine { continuation ->
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                        val result = agent.setHandle(handle)
                        Log.a(IdentityFragment.decodeString(""), IdentityFragment.decodeString("") + handle + IdentityFragment.decodeString("") + result)
                        autoHandleAgent?.onHandleSet(result)
                        continuation.resume(result)
                    }
                }

                override fun onFailed() {
                    Log.c(IdentityFragment.decodeString(""), IdentityFragment.decodeString(""))
                    continuation.resume(SetHandleRequest.Result(ResultCode.ERROR, null, null))
                }
            }
        )
    }

    /**
     * Calls pushFeatureFlags first, then finds the flags entry for the user agent's current
     * profile GUID. The inner return exits the function with true unless autoHandleToolTipShown is
     * exactly true. For example, with no matching entry, null != true gives true, so the tooltip
     * shows. With no auto-handle agent, the result is false.
     */
    override fun shouldShowSuggestHandleTooltip(): Boolean {
        return autoHandleAgent?.let {
            it.pushFeatureFlags()
            return it.flagsList.find { flags -> flags.profileGuid == it.userAgent.currentProfileGuid }?.autoHandleToolTipShown != true
        } ?: false
    }

    /**
     * Fire-and-forget: it waits for the user agent, ignores it, and tells the auto-handle agent,
     * if present, that the tooltip was shown. On failure it only logs.
     */
    override fun suggestHandleTooltipShown() {
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    autoHandleAgent?.suggestHandleTooltipShown()
                }

                override fun onFailed() {
                    Log.c(IdentityFragment.decodeString(""), IdentityFragment.decodeString(""))
                }
            }
        )
    }

    /**
     * Follows the same flow as fetchSuggestedHandle, but uses the prefetched suggestion.
     */
    override suspend fun usePrefetchedSuggestedHandle(): SuggestedHandleResult = suspendCoroutine { continuation ->
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                        val result: SuggestedHandleResult = autoHandleAgent?.usePrefetchedSuggestedHandle() ?: run {
                            SuggestedHandleResult(errorCode = ErrorCode.UNKNOWN)
                        }
                        continuation.resume(result)
                    }
                }

                override fun onFailed() {
                    Log.c(IdentityFragment.decodeString(""), IdentityFragment.decodeString(""))
                    continuation.resume(
                        SuggestedHandleResult(errorCode = ErrorCode.UNKNOWN)
                    )
                }
            }
        )
    }
}
