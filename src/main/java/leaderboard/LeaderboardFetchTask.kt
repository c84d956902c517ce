package leaderboard

import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.mediaclient.Log

/**
 * Ends an entries request that failed: answers [callback] without a page, with the [status] the
 * request was checked with, or [LeaderboardStatus.ERROR_UNKNOWN] when the check had passed.
 */
class LeaderboardFetchTask(
    private val service: LeaderboardService,
    private val leaderboardKey: String,
    private val status: LeaderboardStatus,
    private val callback: Leaderboards.LeaderboardEntriesCallback
) {
    fun run() {
        val result = if (status == LeaderboardStatus.OK) LeaderboardStatus.ERROR_UNKNOWN else status
        Log.d(f_2.vBS(""), f_2.vBS("") + service + f_2.vBS("") + leaderboardKey + f_2.vBS("") + result)
        callback.onResult(Leaderboards.LeaderboardEntriesResult(null, result))
    }
}
