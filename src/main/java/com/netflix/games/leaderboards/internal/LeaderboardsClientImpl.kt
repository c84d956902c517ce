/*
 * Adapts the internal leaderboard service to the game-facing leaderboard API. Each public method
 * forwards its arguments to leaderboards, tagged as a game request. The service's callback then
 * converts the internal entry, info or page into its public type. Each result passes through
 * deliver, which picks data or an error code, logs failures and posts the game's callback in this
 * scope's context.
 */
package com.netflix.games.leaderboards.internal

import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.games.progression.leaderboards.LeaderboardOption
import com.netflix.games.progression.leaderboards.LeaderboardsApi
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.netflix.games.progression.leaderboards.LeaderboardEntry as PublicLeaderboardEntry
import com.netflix.games.progression.leaderboards.LeaderboardInfo as PublicLeaderboardInfo
import com.netflix.games.progression.leaderboards.LeaderboardPage as PublicLeaderboardPage

/**
 * [LeaderboardsApi] over the leaderboard service: a request that isn't [LeaderboardStatus.OK] gives
 * the game the status's error code; the results reach the callbacks in [coroutineContext] (the main
 * thread).
 */
internal class LeaderboardsClientImpl(
    private val leaderboards: Leaderboards,
    override val logger: Logger,
    override val tag: String = "",
    override val coroutineContext: CoroutineContext = Dispatchers.Main,
) : LeaderboardsApi, CoroutineScope, LoggingContext {

    /**
     * A null entry with an OK status reaches the game as an internal error, through deliver.
     */
    override fun getCurrentPlayerEntry(leaderboardName: String, callback: Callback<PublicLeaderboardEntry>) {
        leaderboards.getCurrentPlayerEntry(leaderboardName, LeaderboardOption.GAME) { result ->
            deliver(callback, result.status, result.entry?.toPublic())
        }
    }

    override fun getEntriesAroundCurrentPlayer(
        leaderboardName: String,
        maxEntries: Int,
        callback: Callback<PublicLeaderboardPage>,
    ) {
        // All three page requests share pageCallback, so status and cursor handling is the same
        // for top entries, entries around the player and further pages.
        leaderboards.getEntriesAroundCurrentPlayer(leaderboardName, maxEntries, LeaderboardOption.GAME, pageCallback(callback))
    }

    override fun getLeaderboardInfo(leaderboardName: String, callback: Callback<PublicLeaderboardInfo>) {
        leaderboards.getLeaderboardInfo(leaderboardName, LeaderboardOption.GAME) { result ->
            val info = result.data
            // When the service's info has no name, the requested name is used instead, so info
            // (null, 12) for "scores" reaches the game as ("scores", 12).
            deliver(callback, result.status, info?.let { PublicLeaderboardInfo(it.leaderboardName ?: leaderboardName, it.count) })
        }
    }

    override fun getMoreEntries(
        leaderboardName: String,
        cursor: String,
        maxEntries: Int,
        direction: FetchDirection,
        callback: Callback<PublicLeaderboardPage>,
    ) {
        leaderboards.getMoreEntries(leaderboardName, cursor, maxEntries, direction, LeaderboardOption.GAME, pageCallback(callback))
    }

    override fun getTopEntries(leaderboardName: String, maxEntries: Int, callback: Callback<PublicLeaderboardPage>) {
        leaderboards.getTopEntries(leaderboardName, maxEntries, LeaderboardOption.GAME, pageCallback(callback))
    }

    /**
     * Builds a new service callback for each request, closing over that request's game callback.
     */
    private fun pageCallback(callback: Callback<PublicLeaderboardPage>) =
        Leaderboards.LeaderboardEntriesCallback { result ->
            val page = result.page
            deliver(
                callback,
                result.status,
                if (page == null) {
                    null
                } else {
                    // A cursor is passed on only when the service reports more entries beyond it;
                    // otherwise it is null. A top page with hasMoreBeforeStart false and
                    // hasMoreAfterEnd true carries a null start cursor and the real end cursor.
                    PublicLeaderboardPage(
                        page.leaderboardEntries.map { it.toPublic() },
                        page.startCursor.takeIf { page.hasMoreBeforeStart() },
                        page.endCursor.takeIf { page.hasMoreAfterEnd() },
                    )
                },
            )
        }

    /**
     * Hands the callback the data on [LeaderboardStatus.OK], otherwise the status's error code; an OK
     * status without data is an internal error.
     */
    private fun <T> deliver(callback: Callback<T>, status: LeaderboardStatus, data: T?) {
        // The status is checked first, so a non-OK status wins even when data came back. OK with
        // data gives the data, and OK with null gives ERROR_INTERNAL's code.
        val result: NetflixResult<T> = when {
            status != LeaderboardStatus.OK -> NetflixResult.withError(status.value)
            data == null -> NetflixResult.withError(LeaderboardStatus.ERROR_INTERNAL.value)
            else -> NetflixResult.withData(data)
        }
        logFailure(result)
        // Launching posts the game's callback to coroutineContext, main by default, instead of
        // running it inside the service's callback.
        launch { callback.onResult(result) }
    }

    private fun LeaderboardEntry.toPublic() = PublicLeaderboardEntry(position, rank, score, player)
}
