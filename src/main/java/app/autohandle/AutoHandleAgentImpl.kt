package app.autohandle

import android.content.Context

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.FetchPlayerAutoGenHandlesEnd
import com.netflix.cl.model.event.discrete.game.mobile.FetchPlayerAutoGenHandlesError
import com.netflix.cl.model.event.discrete.game.mobile.SavePlayerHandleEnd
import com.netflix.cl.model.event.discrete.game.mobile.SavePlayerHandleError
import com.netflix.cl.model.event.discrete.game.mobile.ServePlayerAutoGenHandle
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.JsonUtils
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.nfgsdk.internal.playeridentity.AutoHandleAgent
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest.Result
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.FeatureFlagsBlob
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.ProfileFeatureFlags

import app.deviceauth.FeatureFlagsReadCallback
import app.fetch.ProfileFetcher
import app.fetch.SuggestedHandleResult

import app.graphql.schema.ResultCode
import session.SessionIdProvider

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import unnamed._u6e8u6e6u6e4

import java.util.UUID

internal class AutoHandleAgentImpl(val context: Context) : AutoHandleAgent {
    /**
     * Serializes ensureProfileAutogeneratedHandle, so concurrent callers count the free slots one
     * at a time rather than both filling the same gap.
     */
    val mutex = Mutex()

    /**
     * One entry per profile GUID, created on demand by updateFlags; the whole list is written as
     * one blob in suggestHandleTooltipShown.
     */
    var flagsList: MutableList<ProfileFeatureFlags> = mutableListOf()
    /**
     * The lateinit fields are set only by initialize; any method that reads them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var store: HandleSuggestionStore
    lateinit var profile: SessionIdProvider
    lateinit var userAgent: UserAgent
    var listener: UserAgentListener? = null

    /**
     * userAgent and profile are assigned first because ensureHandleSetup's background fetch reads
     * profile when it logs events.
     */
    suspend fun initialize(
        userAgent: UserAgent,
        profile: SessionIdProvider,
    ) {
        this.userAgent = userAgent
        this.profile = profile
        val currentProfileGuid = userAgent.currentProfileGuid
        if (currentProfileGuid != null) {
            updateFlags(currentProfileGuid, false)
        }
        store = HandleSuggestionStore(context, profile)

        if (userAgent.isUserLoggedIn) {
            ensureHandleSetup(userAgent, h_2.eAZ(""))
        }
        // A second initialize call registers no new listener, so the user agent never holds two
        // listeners from this agent.
        if (listener != null) {
            Log.d(h_2.eAZ(""), h_2.eAZ(""))
        } else {
            Log.d(h_2.eAZ(""), "${h_2.eAZ("")}${userAgent.isUserLoggedIn}")
            val listener = UserAgentListener(this, userAgent)
            userAgent.addListener(listener)
            this.listener = listener
        }

        pushFeatureFlags()
    }

    /**
     * Returns 0, 1 or 2, the number of the two preference slots that hold a handle.
     */
    fun countPrefetchedHandles(): Int =
        listOf(h_2.eAZ(""), h_2.eAZ("")).count { prefsKey ->
            PrefUtils.getString(context, prefsKey, null) != null
        }

    fun savePrefetchedHandle(handle: String) {
        // Store the handle in the first free prefetch slot.
        for (prefsKey in listOf(h_2.eAZ(""), h_2.eAZ(""))) {
            if (PrefUtils.getString(context, prefsKey, null) == null) {
                PrefUtils.putString(context, prefsKey, handle)
                return
            }
        }
        // Both slots are full, so the handle is dropped and only a debug line is written.
        Log.d(h_2.eAZ(""), h_2.eAZ(""))
    }

    fun reportFetchResult(
        result: SuggestedHandleResult,
        servedImmediately: Boolean,
        correlationId: String,
    ) {
        // A success with a null handle logs nothing and stores nothing; any other error code logs
        // an error event with the result's message and code name.
        if (result.errorCode == ErrorCode.SUCCESS) {
            if (result.suggestedHandle != null) {
                Logger.logEvent(
                    FetchPlayerAutoGenHandlesEnd(
                        arrayOf(result.suggestedHandle),
                        servedImmediately,
                        null,
                        false,
                        0L,
                        null,
                        null,
                        correlationId,
                        profile.getGamePlaySessionId(),
                    ),
                )
            }
            // A handle that was not served right away is kept for later use.
            if (!servedImmediately) {
                result.suggestedHandle?.let { savePrefetchedHandle(it) }
            }
        } else {
            Logger.logEvent(
                FetchPlayerAutoGenHandlesError(
                    0L,
                    null,
                    correlationId,
                    ErrorType.identity,
                    ErrorDetails(
                        result.message,
                        result.errorCode.name,
                        false,
                        h_2.eAZ(_u6e8u6e6u6e4.`_۟ۦۥ`(18370)),
                        arrayOf<String>(),
                    ),
                    profile.getGamePlaySessionId(),
                ),
            )
        }
    }

    /**
     * Runs the fetch on a new IO scope and returns at once without waiting for it.
     */
    fun ensureHandleSetup(
        userAgent: UserAgent,
        caller: String,
    ) {
        val profiles = userAgent.allProfiles
        // Without a profile list the fetch always runs; otherwise only when some
        // profile still lacks a required handle.
        if (profiles != null) {
            // Kids profiles are skipped, and a profile counts only if it has no full handle and
            // its configuration marks a handle as required.
            val requiringHandle =
                profiles.any { profile ->
                    !profile.isKidsProfile
                        && profile.fullHandle == null
                        && profile.handleConfiguration?.isHandleRequired == true
                }

            if (!requiringHandle) {
                Log.d(h_2.eAZ(""), h_2.eAZ(""))
                return
            }
        }

        CoroutineScope(Dispatchers.IO).launch(LoggingExceptionHandler(CoroutineExceptionHandler)) {
            ensureProfileAutogeneratedHandle(userAgent, caller)
        }
    }

    // Fetches handles in advance until both prefetch slots are filled.
    suspend fun ensureProfileAutogeneratedHandle(
        userAgent: UserAgent,
        caller: String,
    ) {
        mutex.withLock {
            // If one slot is already filled, this makes one fetch; if none is, it makes two. A
            // fetch that fails or returns no handle ends the loop early, which leaves the
            // remaining slots empty.
            repeat(2 - countPrefetchedHandles()) {
                Log.d(h_2.eAZ(""), "${h_2.eAZ("")}$caller")
                val correlationId = UUID.randomUUID().toString()
                val result = ProfileFetcher(userAgent, false, correlationId).fetch()
                reportFetchResult(result, false, correlationId)
                if (result.errorCode != ErrorCode.SUCCESS || result.suggestedHandle == null) return
            }
        }
    }

    /**
     * Finds or creates the flags for this GUID. A new entry starts with the tooltip unshown, and
     * passing false never resets an existing true.
     */
    fun updateFlags(
        guid: String,
        showedTooltip: Boolean,
    ) {
        val flags =
            flagsList.find { it.profileGuid == guid } ?: ProfileFeatureFlags().apply {
                profileGuid = guid
                autoHandleToolTipShown = false
                flagsList.add(this)
            }
        if (showedTooltip) {
            flags.autoHandleToolTipShown = true
        }
        Log.d(h_2.eAZ(""), "${h_2.eAZ("")}$flagsList")
    }

    fun pushFeatureFlags() {
        val callback = FeatureFlagsCallback(this)
        val ngpStore = NetflixPlatformProvider.getNetflixPlatform()?.agentManager?.ngpStore
        // If the platform or its store is null, no read takes place.
        ngpStore?.readFeatureFlagsStore(FeatureFlagsReadCallback(callback))
    }

    /**
     * On success, logs the saved handle with every suggestion served since the last save, then
     * clears the in-memory list and a stored preference. On failure, the list is kept.
     */
    override fun onHandleSet(result: Result) {
        if (result.resultCode == ResultCode.SUCCESS) {
            Logger.logEvent(
                SavePlayerHandleEnd(
                    result.handle ?: h_2.eAZ(""),
                    store.handles.toTypedArray(),
                    null,
                    false,
                    0L,
                    null,
                    null,
                    null,
                    profile.getGamePlaySessionId(),
                ),
            )
            // The list is cleared after the log event is built, so the event still holds the
            // served suggestions.
            store.handles.clear()
            PrefUtils.putString(store.context, h_2.eAZ(""), null)
        } else {
            Logger.logEvent(
                SavePlayerHandleError(
                    0L,
                    null,
                    null,
                    ErrorType.identity,
                    ErrorDetails(
                        result.alertFields.toString(),
                        result.resultCode.name,
                        false,
                        h_2.eAZ(_u6e8u6e6u6e4.`_۟ۦۥ`(18370)),
                        arrayOf<String>(),
                    ),
                    profile.getGamePlaySessionId(),
                ),
            )
        }
    }

    fun serveHandle(handle: String) {
        val suggestions = store
        // A blank handle is not saved, but the serve event is still logged for it.
        if (!handle.isBlank()) {
            suggestions.handles.add(handle)
            // Stores the whole list as JSON each time, so the saved value always matches the
            // in-memory list.
            val json = JsonUtils.gson.toJson(suggestions.handles)
            PrefUtils.putString(suggestions.context, h_2.eAZ(""), json)
            Log.d(h_2.eAZ(""), "${h_2.eAZ("")}$json")
        }
        Logger.logEvent(ServePlayerAutoGenHandle(handle, profile.getGamePlaySessionId()))
    }

    override suspend fun fetchSuggestedHandle(): SuggestedHandleResult {
        Log.d(h_2.eAZ(""), h_2.eAZ(""))
        val correlationId = UUID.randomUUID().toString()
        val fetcher = ProfileFetcher(userAgent, false, correlationId)
        // Suspends until fetchAndReport resumes the continuation after the fetch on the IO
        // dispatcher.
        return suspendCoroutine { cont ->
            CoroutineScope(Dispatchers.IO).launch(LoggingExceptionHandler(CoroutineExceptionHandler)) {
                fetchAndReport(fetcher, this@AutoHandleAgentImpl, correlationId, cont)
            }
        }
    }

    override fun suggestHandleTooltipShown() {
        Log.d(h_2.eAZ(""), h_2.eAZ(""))
        val guid = userAgent.currentProfileGuid
        // Without a current profile, no flag is set and nothing is written.
        guid ?: return
        updateFlags(guid, true)

        // Writes the full flags list, including other profiles' entries, stamped with the current
        // time and this app's package name as writer.
        NetflixPlatformProvider.getNetflixPlatform()?.agentManager?.ngpStore?.let { store ->
            Log.d(h_2.eAZ(""), "${h_2.eAZ("")}$flagsList")
            store.writeFeatureFlagsStore(
                FeatureFlagsBlob().apply {
                    creationTimeInMs = System.currentTimeMillis()
                    flags = flagsList
                    writer = context.packageName
                },
            )
        }
    }

    override suspend fun usePrefetchedSuggestedHandle(): SuggestedHandleResult {
        // Take the first prefetched handle and free its slot.
        var handle: String? = null
        // Checks the slots in a fixed order, so the first slot is always emptied before the
        // second.
        for (prefsKey in listOf(h_2.eAZ(""), h_2.eAZ(""))) {
            handle = PrefUtils.getString(context, prefsKey, null)
            if (handle != null) {
                PrefUtils.putString(context, prefsKey, null)
                break
            }
        }
        if (handle != null) {
            serveHandle(handle)
            // A prefetched handle is returned at once with SUCCESS and a zero third argument, and
            // no network call is made.
            return SuggestedHandleResult(ErrorCode.SUCCESS, handle, 0)
        }

        Log.d(h_2.eAZ(""), h_2.eAZ(""))
        val correlationId = UUID.randomUUID().toString()
        val fetcher = ProfileFetcher(userAgent, false, correlationId)
        // No slot held a handle, so a fresh handle is fetched and returned before the slots are
        // refilled.
        return suspendCoroutine { cont ->
            CoroutineScope(Dispatchers.IO).launch(LoggingExceptionHandler(CoroutineExceptionHandler)) {
                usePrefetchedAndReport(fetcher, this@AutoHandleAgentImpl, correlationId, cont)
            }
        }
    }
}

// Fetches a new suggested handle, reports it and serves it to the player.
internal suspend fun fetchAndReport(
    fetcher: ProfileFetcher,
    agent: AutoHandleAgentImpl,
    correlationId: String,
    cont: Continuation<SuggestedHandleResult>,
) {
    val result = fetcher.fetch()
    // servedImmediately is true, so reportFetchResult does not also put this handle into a
    // prefetch slot.
    agent.reportFetchResult(result, true, correlationId)
    result.suggestedHandle?.let { agent.serveHandle(it) }
    cont.resume(result)
}

// Serves a handle fetched now because none was prefetched, then fills the prefetch slots again.
internal suspend fun usePrefetchedAndReport(
    fetcher: ProfileFetcher,
    agent: AutoHandleAgentImpl,
    correlationId: String,
    cont: Continuation<SuggestedHandleResult>,
) {
    fetchAndReport(fetcher, agent, correlationId, cont)
    // Runs after the continuation has resumed, so the caller gets its handle without waiting for
    // the slots to refill.
    agent.ensureProfileAutogeneratedHandle(agent.userAgent, h_2.eAZ(""))
}
