/*
 * Runs the player access check for a game session and turns its outcome into UI flows, analytics
 * events and player-change notifications. Construction registers an access-change listener and
 * launches initialize(), which resolves the profile agent, records the first access snapshot and
 * runs the first check. Later checks come from platform status callbacks or from
 * updateAccessState(), which fetches a result, routes it to a UI flow by AccessStatus, logs the
 * request's end and notifies the event bus listeners. The fields lastResult, accessEvent and
 * profile are shared by all these paths, and checkAccess() relies on profile already being set.
 */
package e0

import android.os.SystemClock
import session.ProfileProvider
import session.SessionIdProvider
import app.errors.ErrorReporterProvider
import app.access.ProfileAccessHelper
import app.access.UserStatusRelay
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.NetflixUiEnd
import com.netflix.cl.model.event.discrete.game.mobile.PlayerAccessCheck
import com.netflix.cl.model.event.discrete.game.mobile.PlayerAccessCheckEnd
import com.netflix.cl.model.event.discrete.game.mobile.PlayerAccessCheckError
import com.netflix.cl.model.event.discrete.game.mobile.RequestPlayerAccessEnd
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.NetflixResult
import com.netflix.games.player.access.EventHandler
import com.netflix.games.player.access.PlayerAccessEvent
import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.ProfileStore
import com.netflix.mediaclient.service.user.ProfileStateHolder
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.nfgsdk.internal.GameAppContext
import app.lifecycle.StatusCodes
import f0.AccessChangeListener
import game.session.AccessCheckFactory
import game.session.GameSessionTracker
import agent.dispatch.AgentRegistry
import app.agent.PlaybackMode
import app.agent.PlaybackSwitchMapping
import app.agent.DeviceInfoAgent
import analytics.AnalyticsSink
import app.games.AccessStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AccessController(
    val platform: NetflixPlatform,
    val appContext: GameAppContext,
    val userAgent: UserAgent,
    val profileStore: ProfileStore,
    val analytics: AnalyticsSink,
    override val coroutineContext: CoroutineContext,
    val accessFactory: AccessCheckFactory,
    val fallbackFactory: GameSessionTracker,
) : CoroutineScope {

    /**
     * Built from the platform's agent manager.
     */
    val accessStore = AccessStateStore(platform.agentManager)
    var accessEvent = PlayerAccessEvent(null, null)
    /**
     * Guards the one-time setup in initialize(). It is cleared before the first suspension, so any
     * later call only refreshes profile.
     */
    var initPending = true
    /**
     * Serializes fetchAccess(). updateAccessState() takes accessMutex first and then this one
     * through fetchAccess(), so the two locks are always taken in that order.
     */
    val sessionMutex = Mutex()
    val accessMutex = Mutex()
    /**
     * Holds UNAVAILABLE with NOT_READY until a check or a failed platform status replaces it.
     */
    var lastResult = AccessResult(AccessStatus.UNAVAILABLE, StatusCodes.NOT_READY)
    var profile: ProfileProvider? = null

    init {
        Log.d(b_2.eNE(""), b_2.eNE(""))
        // accessEvent holds no players yet, so the listener is only added here and not called.
        addAccessChangeListener()
        // Runs on this scope's coroutineContext, so construction does not wait for the first
        // access check.
        launch { initialize() }
    }

    suspend fun initialize() {
        // This is resolved on every call, including calls from awaitPlatformStatus(), and throws
        // when the registry has no ProfileProvider.
        profile = (platform.agentManager as AgentRegistry).getAgent(ProfileProvider::class.java) as ProfileProvider?
            ?: throw IllegalStateException(b_2.eNE(""))

        if (initPending) {
            Log.e(b_2.eNE(""), b_2.eNE(""))
            initPending = false

            val accessInfo = ProfileAccessHelper.getAccessInfo(ProfileAccessHelper(null), userAgent)
            val current = accessEvent.getCurrent()
            // Keeps the earlier current player as previous, so the snapshot records the change
            // from the construction-time empty event.
            accessEvent = PlayerAccessEvent(accessInfo, current)

            ErrorReporterProvider.get().setPlayerId(userAgent.getCurrentPlayerId())

            userAgent.addListener(UserStatusRelay(this))

            // This first result is stored before status callbacks are registered, so a callback
            // cannot overwrite it with an older check.
            val result = checkAccess(b_2.eNE(""))
            lastResult = result
            registerStatusListener()
        }
    }

    /**
     * Returns a fresh check only when the platform reports success. Otherwise it returns
     * lastResult, which awaitPlatformStatus() has just set to UNAVAILABLE carrying the failed
     * status.
     */
    suspend fun fetchAccess(callerTag: String): AccessResult {
        sessionMutex.withLock {
            Log.d(b_2.eNE(""), b_2.eNE("") + callerTag)
            if (awaitPlatformStatus().isSuccess()) {
                lastResult = checkAccess(callerTag)
            }
            return lastResult
        }
    }

    fun registerStatusListener() {
        Log.d(b_2.eNE(""), b_2.eNE(""))
        // The status passed to this callback is ignored. Each callback starts a full
        // fetchAccess(), which asks for the status again.
        platform.requestStatus { launch { fetchAccess(b_2.eNE("")) } }
    }

    suspend fun checkAccess(callerTag: String): AccessResult {
        // One id links the check, error and end events of this call, and their durations are
        // measured from startTime in elapsed milliseconds.
        val callId = UUID.randomUUID().toString()
        val startTime = SystemClock.elapsedRealtime()
        val checkEvent = PlayerAccessCheck(callId, (profile as SessionIdProvider?)?.getGamePlaySessionId())
        Logger.INSTANCE.logEvent(checkEvent)

        val context = appContext.context
        // profile!! throws unless initialize() has run first.
        var result = accessFactory.build(context, appContext, platform, userAgent, profileStore, profile!!).check()

        if (result.accessStatus == AccessStatus.NEEDS_FALLBACK_CHECK) {
            Log.d(b_2.eNE(""), b_2.eNE(""))
            ContextUtil.init(context)
            // The second check's result replaces the first one completely, including its cached
            // flag.
            result = FallbackAccessCheck(context, appContext, platform, userAgent, profileStore, profile!!).check()
        }

        lastResult = result
        Log.e(b_2.eNE(""), b_2.eNE("") + callerTag + b_2.eNE("") + result)

        // The error event is an extra event, and the end event below is still logged.
        if (result.status.isError()) {
            val errorEvent = PlayerAccessCheckError(
                1L,
                SystemClock.elapsedRealtime() - startTime,
                callId,
                ErrorType.auth,
                ErrorDetails(result.status.getMessage(), result.status.getStatusCode()?.toString(), false, null, null),
                (profile as SessionIdProvider?)?.getGamePlaySessionId(),
            )
            Logger.INSTANCE.logEvent(errorEvent)
        }

        val endEvent = PlayerAccessCheckEnd(
            result.accessStatus == AccessStatus.GRANTED,
            result.status.getMessage(),
            result.cached,
            1L,
            result.status.getStatusCode()?.toString(),
            SystemClock.elapsedRealtime() - startTime,
            callId,
            (profile as SessionIdProvider?)?.getGamePlaySessionId(),
        )
        Logger.INSTANCE.logEvent(endEvent)
        return result
    }

    /**
     * Maps AccessStatus ordinals to UI flows. Only the toast branches use showUi and switch to the
     * main thread; the other flows are started on the caller's context.
     */
    suspend fun handleResult(y: AccessResult, showUi: Boolean): NetflixResult<PlayerAccessInfo> {
        // Branches follow the declaration order of AccessStatus.
        when (y.accessStatus.ordinal) {
            0 -> {
                Log.e(b_2.eNE(""), b_2.eNE("") + y.accessStatus.name + b_2.eNE(""))
                if (showUi) {
                    withContext(Dispatchers.Main) {
                        appContext.uiFlows().showPlayerToast()
                    }
                }
            }
            1, 2 -> {
                Log.e(b_2.eNE(""), b_2.eNE("") + y.accessStatus)
                appContext.uiFlows().completeLoginPasswordUIFlow()
            }
            3 -> {
                // A missing gate reason falls back to unknown so that the flow always gets a
                // value.
                val reason = y.profileGateReason ?: ProfileGateReason.unknown
                Log.e(b_2.eNE(""), b_2.eNE("") + reason)
                appContext.uiFlows().completeShowProfileGateFlow(reason)
            }
            4 -> {
                val store = profileStore as ProfileStateHolder
                // For example, if profile state is not pending and the device state maps to
                // PRIMARY, the home menu opens. If state is pending or the mode differs, a toast
                // appears only when showUi is true.
                if (!store.pending &&
                    PlaybackSwitchMapping.toPlaybackMode((store.profileStore as DeviceInfoAgent).settingsStore.value.getSettings().deviceState) == PlaybackMode.PRIMARY
                ) {
                    appContext.uiFlows().completeShowHomeMenuFlow(null, MenuSettingType.DISCOVERY_HOME_PRE_PLAY)
                } else if (showUi) {
                    withContext(Dispatchers.Main) {
                        appContext.uiFlows().showPlayerToast()
                    }
                }
            }
            5 -> {
                val store = profileStore as ProfileStateHolder
                // This is the same test as above, but for SECONDARY mode, and it opens the
                // profile-gate variant of the menu.
                if (!store.pending &&
                    PlaybackSwitchMapping.toPlaybackMode((store.profileStore as DeviceInfoAgent).settingsStore.value.getSettings().deviceState) == PlaybackMode.SECONDARY
                ) {
                    appContext.uiFlows().completeShowHomeMenuFlow(null, MenuSettingType.DISCOVERY_PROFILE_GATE_PRE_PLAY)
                } else if (showUi) {
                    withContext(Dispatchers.Main) {
                        appContext.uiFlows().showPlayerToast()
                    }
                }
            }
            else -> {
                Log.e(b_2.eNE(""), b_2.eNE("") + y.accessStatus + b_2.eNE("") + y.status)
                appContext.uiFlows().completeCheckPlayerAccessErrorFlow(y.status)
            }
        }

        // The result is read again after the flow, so it shows the player the flow may have set.
        // With no player, the result is error -3 with the check's status message.
        return ProfileAccessHelper.getAccessInfo(ProfileAccessHelper(null), userAgent)?.let { NetflixResult.Companion.withData(it) }
            ?: NetflixResult.Companion.withError(-3, y.status.getMessage())
    }

    /**
     * Checks the player's access and follows the result up in the UI (the UI comes up again only when
     * [showUiReprompt] is set, as the game asks for it); logs the request's end and tells the game's
     * event handlers if the player with access changed. Gives the player with access, or the error.
     */
    suspend fun updateAccessState(showUiReprompt: Boolean): NetflixResult<PlayerAccessInfo> =
        accessMutex.withLock {
            // Passed to logUiEnd() as its previous argument, to identify this request in the end
            // event.
            val requestId = UUID.randomUUID().toString()
            val startTime = SystemClock.elapsedRealtime()
            val result = fetchAccess(b_2.eNE(""))
            val accessInfo = handleResult(result, showUiReprompt)
            logUiEnd(result, SystemClock.elapsedRealtime() - startTime, requestId, showUiReprompt)
            // Handlers are notified on the main thread after the UI flow and logging.
            withContext(Dispatchers.Main) { dispatchCurrentResult() }
            accessInfo
        }

    /**
     * Tells the game's event handlers (on the main thread) when the player with access is no longer
     * the one they were last told of.
     */
    fun dispatchCurrentResult() {
        // Notifies handlers only when the current player info differs from the previous one, as
        // compared with ==.
        val current = ProfileAccessHelper.getAccessInfo(ProfileAccessHelper(null), userAgent)
        val previous = accessEvent.getCurrent()
        if (current == previous) {
            return
        }
        // Each handler is cast to EventHandler, so a listener of any other type throws here.
        accessEvent = PlayerAccessEvent(current, previous)
        for (handler in appContext.eventBus.listeners) {
            (handler as EventHandler).onPlayerAccessChanged(accessEvent)
        }
    }

    suspend fun awaitPlatformStatus(): Status {
        Log.d(b_2.eNE(""), b_2.eNE(""))
        // Suspends until the platform calls back, and resumes with the first status it delivers.
        val platformStatus = suspendCoroutine<Status> { continuation ->
            platform.requestStatus { status ->
                continuation.resume(status)
            }
        }
        if (platformStatus.isSuccess()) {
            // On success the profile is refreshed, and first-time setup runs if it has not run
            // yet.
            initialize()
        } else {
            lastResult = AccessResult(AccessStatus.UNAVAILABLE, platformStatus)
        }
        return platformStatus
    }

    /**
     * status is the elapsed milliseconds, previous is the request id, and status2 picks the UI-end
     * event over the request-end event.
     */
    fun logUiEnd(y: AccessResult?, status: Long, previous: String?, status2: Boolean) {
        // Branches follow the declaration order of AccessStatus.
        val uiView: AppView = when (y?.accessStatus?.ordinal ?: -1) {
            // A null result maps through -1 to netflixGameUi, the same view used for ordinal 0.
            // Ordinals above 7 throw.
            1, 2 -> AppView.login
            3 -> AppView.profilesGate
            4, 5 -> AppView.netflixGameMenu
            6, 7 -> AppView.errorDialog
            -1, 0 -> AppView.netflixGameUi
            else -> throw NoWhenBranchMatchedException()
        }

        val message = y?.status?.getMessage()
        val sessionId = (profile as SessionIdProvider?)?.getGamePlaySessionId()

        if (status2) {
            val uiEnd = NetflixUiEnd(
                y?.status?.getStatusCode()?.value.toString(),
                uiView,
                message,
                null,
                false,
                1L,
                null,
                status,
                previous,
                sessionId,
            )
            Logger.INSTANCE.logEvent(uiEnd)
        } else {
            val requestEnd = RequestPlayerAccessEnd(
                y?.status?.getStatusCode()?.toString(),
                uiView,
                message,
                null,
                false,
                1L,
                null,
                status,
                previous,
                sessionId,
            )
            Logger.INSTANCE.logEvent(requestEnd)
        }
    }

    fun addAccessChangeListener() {
        val context = appContext.context
        val listener = AccessChangeListener(context)
        appContext.eventBus.listeners.add(listener)

        // Calls the new listener at once only if the snapshot already names a current or previous
        // player.
        if (accessEvent.getCurrent() != null || accessEvent.getPrevious() != null) {
            val callback = listener
            callback.onPlayerAccessChanged(accessEvent)
        }
    }
}
