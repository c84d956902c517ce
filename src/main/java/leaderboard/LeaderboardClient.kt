/*
 * Exposes leaderboard queries (current player entry, entries around the player, top entries, paged
 * entries and board info) to game code and forwards each to the injected UserAgent on a background
 * coroutine. Every public call follows the same path: it logs a LeaderboardEventStarted analytics
 * event synchronously, then launches on the IO scope, computes a LeaderboardStatus with
 * checkStatus and hands the request, a status-is-OK flag and the caller's callback to UserAgent.
 * If that call throws, reportError logs the failure, and the callback still gets a result.
 * Entry-list calls get it through fetchWithContext; single-entry and info calls get a null result
 * with an error status directly.
 */
package leaderboard

import app.keys2.XorStrings
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.LeaderboardEventStarted
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.games.progression.leaderboards.LeaderboardOption
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.leaderboard.LeaderboardException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers a platform listener at construction; userAgent is not set here and must be assigned
 * before calls can reach the service.
 */
class LeaderboardClient(
    private val config: XorStrings,
    platform: NetflixPlatform
) : Leaderboards {

    /**
     * Until this is assigned, checkStatus returns ERROR_PLATFORM_NOT_INITIALIZED. The later
     * userAgent access then throws, so the catch block reports that status to the callback.
     */
    lateinit var userAgent: UserAgent
    /**
     * SupervisorJob keeps one failed or cancelled request from cancelling the other in-flight
     * requests sharing this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        platform.addListener(LeaderboardPlatformListener(this))
    }

    override fun getCurrentPlayerEntry(
        leaderboardKey: String,
        origin: LeaderboardOption,
        callback: Leaderboards.LeaderboardEntryCallback
    ) {
        val service = LeaderboardService.fetchUser
        // The session id is read from config at call time and may be null when config.source is
        // null.
        val startEvent = LeaderboardEventStarted(leaderboardKey, service, config.source?.getGamePlaySessionId())
        Logger.INSTANCE.logEvent(startEvent)

        scope.launch {
            // The status is computed on the IO thread at launch time, not at call time, so a
            // userAgent assigned in between is seen.
            val status = checkStatus(leaderboardKey)
            try {
                // The call is attempted even when status is not OK; the boolean tells UserAgent
                // whether the preconditions held.
                userAgent.userLeaderboard(
                    leaderboardKey,
                    origin,
                    status == LeaderboardStatus.OK,
                    callback
                )
            } catch (e: Exception) {
                reportError(status, leaderboardKey, e)
                // Maps the failure onto the callback. A throw while status was OK becomes
                // ERROR_UNKNOWN. A throw with an earlier failed check, such as ERROR_VALIDATION
                // for an empty key, keeps that more specific status.
                callback.onResult(Leaderboards.LeaderboardEntryResult(null, if (status == LeaderboardStatus.OK) LeaderboardStatus.ERROR_UNKNOWN else status))
            }
        }
    }


    override fun getEntriesAroundCurrentPlayer(
        leaderboardKey: String,
        count: Int,
        origin: LeaderboardOption,
        callback: Leaderboards.LeaderboardEntriesCallback
    ) {
        val service = LeaderboardService.fetchAroundUser
        val startEvent = LeaderboardEventStarted(leaderboardKey, service, config.source?.getGamePlaySessionId())
        Logger.INSTANCE.logEvent(startEvent)
        
        scope.launch {
            val status = checkStatus(leaderboardKey)
            try {
                userAgent.userLeaderboardAroundUserAgent(
                    leaderboardKey,
                    count,
                    origin,
                    status == LeaderboardStatus.OK,
                    callback
                )
            } catch (e: Exception) {
                reportError(status, leaderboardKey, e)
                // Entry-list failures are delivered through LeaderboardFetchTask rather than a
                // direct onResult, carrying the checked status along.
                fetchWithContext(service, leaderboardKey, callback, status)
            }
        }
    }

    override fun getLeaderboardInfo(
        leaderboardKey: String,
        origin: LeaderboardOption,
        callback: Leaderboards.LeaderboardInfoCallback
    ) {
        val service = LeaderboardService.fetchInfo
        val startEvent = LeaderboardEventStarted(leaderboardKey, service, config.source?.getGamePlaySessionId())
        Logger.INSTANCE.logEvent(startEvent)

        scope.launch {
            val status = checkStatus(leaderboardKey)
            try {
                // Same pattern as the entry calls: on failure the info callback receives a null
                // info and either ERROR_UNKNOWN or the failed check's status.
                userAgent.getLeaderboard(leaderboardKey, origin, status == LeaderboardStatus.OK, callback)
            } catch (e: Exception) {
                reportError(status, leaderboardKey, e)
                callback.onResult(Leaderboards.LeaderboardInfoResult(null, if (status == LeaderboardStatus.OK) LeaderboardStatus.ERROR_UNKNOWN else status))
            }
        }
    }

    override fun getMoreEntries(
        leaderboardKey: String,
        cursor: String,
        count: Int,
        direction: FetchDirection,
        origin: LeaderboardOption,
        callback: Leaderboards.LeaderboardEntriesCallback
    ) {
        val service = LeaderboardService.fetchMore
        val startEvent = LeaderboardEventStarted(leaderboardKey, service, config.source?.getGamePlaySessionId())
        Logger.INSTANCE.logEvent(startEvent)
        
        scope.launch {
            val status = checkStatus(leaderboardKey)
            try {
                // The cursor and direction are passed through unchecked; only the key is validated
                // by checkStatus.
                userAgent.userLeaderboardFromCursor(
                    leaderboardKey,
                    cursor,
                    count,
                    direction,
                    origin,
                    status == LeaderboardStatus.OK,
                    callback
                )
            } catch (e: Exception) {
                reportError(status, leaderboardKey, e)
                fetchWithContext(service, leaderboardKey, callback, status)
            }
        }
    }

    override fun getTopEntries(
        leaderboardKey: String,
        count: Int,
        origin: LeaderboardOption,
        callback: Leaderboards.LeaderboardEntriesCallback
    ) {
        val service = LeaderboardService.fetchTop
        val startEvent = LeaderboardEventStarted(leaderboardKey, service, config.source?.getGamePlaySessionId())
        Logger.INSTANCE.logEvent(startEvent)

        scope.launch {
            val status = checkStatus(leaderboardKey)
            try {
                userAgent.userLeaderboardTopCountProfileList(
                    leaderboardKey,
                    count,
                    origin,
                    status == LeaderboardStatus.OK,
                    callback
                )
            } catch (e: Exception) {
                reportError(status, leaderboardKey, e)
                fetchWithContext(service, leaderboardKey, callback, status)
            }
        }
    }

    /**
     * Shared failure path for the three entry-list methods.
     */
    private suspend fun fetchWithContext(
        service: LeaderboardService,
        leaderboardKey: String,
        callback: Leaderboards.LeaderboardEntriesCallback,
        status: LeaderboardStatus
    ) {
        // NonCancellable lets the task finish and answer the callback even if the scope's job is
        // cancelled meanwhile, so the caller is not left waiting.
        withContext(NonCancellable) {
            LeaderboardFetchTask(
                service, leaderboardKey, status, callback
            ).run()
        }
    }

    // Validates the key first, then that the platform delivered a user agent with a selected profile.
    private fun checkStatus(key: String) = when {
        // Key validation comes first, so an empty key reports ERROR_VALIDATION even when the
        // platform is also uninitialized.
        StringUtils.isEmpty(key) -> LeaderboardStatus.ERROR_VALIDATION
        !::userAgent.isInitialized || userAgent == null -> LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED
        // A user agent without a current profile guid maps to ERROR_USER_PROFILE_NOT_SELECTED;
        // only when all three checks pass is the status OK.
        userAgent.currentProfileGuid == null -> LeaderboardStatus.ERROR_USER_PROFILE_NOT_SELECTED
        else -> LeaderboardStatus.OK
    }

    private fun reportError(
        status: LeaderboardStatus,
        leaderboardKey: String,
        e: Exception
    ) {
        // A CancellationException is skipped only when its message equals the string returned by
        // f_2.vBS; any other exception, and any cancellation with another message, is reported.
        if (e !is CancellationException || e.message != f_2.vBS("")) {
            // Wraps the cause with the key so the logged trace names the leaderboard; the trace is
            // also printed to standard error.
            val leaderboardException = LeaderboardException(leaderboardKey, e).apply {
                printStackTrace()
            }
            // The error event carries the status name and numeric value as the error code, plus
            // the full stack trace text.
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.leaderboardApi,
                    ErrorDetails(
                        status.name,
                        status.value.toString(),
                        null,
                        Log.getStackTraceString(leaderboardException),
                        null
                    ),
                    config.source?.getGamePlaySessionId()
                )
            )
        }
    }

    companion object {
        const val counter: Int = 0
    }
}
