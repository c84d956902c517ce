package leaderboard

import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.games.progression.leaderboards.LeaderboardOption
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.StringUtils
import leaderboard.entries.LeaderboardEntriesFetcher
import leaderboard.entries.LeaderboardEntriesFetcher2
import leaderboard.entries.LeaderboardEntryFetcher
import leaderboard.entries.LeaderboardInfoFetcher
import leaderboard.entries.LeaderboardPlayerEntryFetcher

/*
 * The user agent's leaderboard requests, as LeaderboardClient makes them: each runs its GraphQL fetcher
 * through the agent's repository when the client's check passed ([checked]); otherwise it answers with
 * why it did not (no leaderboard key, or no profile selected: no leaderboards without a profile).
 */

private fun UserAgent.refusal(leaderboardKey: String): LeaderboardStatus = when {
    StringUtils.isEmpty(leaderboardKey) -> LeaderboardStatus.ERROR_VALIDATION
    currentProfileGuid == null -> LeaderboardStatus.ERROR_USER_PROFILE_NOT_SELECTED
    else -> LeaderboardStatus.ERROR_UNKNOWN
}

/** The current player's entry of the leaderboard. */
suspend fun UserAgent.userLeaderboard(
    leaderboardKey: String,
    origin: LeaderboardOption,
    checked: Boolean,
    callback: Leaderboards.LeaderboardEntryCallback
) {
    if (!checked) {
        callback.onResult(Leaderboards.LeaderboardEntryResult(null, refusal(leaderboardKey)))
        return
    }
    val result = LeaderboardPlayerEntryFetcher(leaderboardKey, 1, this).fetchPlayerEntry()
    callback.onResult(Leaderboards.LeaderboardEntryResult(result.page?.leaderboardEntries?.firstOrNull(), result.status))
}

/** [count] entries around the current player's. */
suspend fun UserAgent.userLeaderboardAroundUserAgent(
    leaderboardKey: String,
    count: Int,
    origin: LeaderboardOption,
    checked: Boolean,
    callback: Leaderboards.LeaderboardEntriesCallback
) {
    if (!checked) {
        callback.onResult(Leaderboards.LeaderboardEntriesResult(null, refusal(leaderboardKey)))
        return
    }
    callback.onResult(LeaderboardEntryFetcher(leaderboardKey, count, this).fetchEntry())
}

/** The leaderboard's description. */
suspend fun UserAgent.getLeaderboard(
    leaderboardKey: String,
    origin: LeaderboardOption,
    checked: Boolean,
    callback: Leaderboards.LeaderboardInfoCallback
) {
    if (!checked) {
        callback.onResult(Leaderboards.LeaderboardInfoResult(null, refusal(leaderboardKey)))
        return
    }
    callback.onResult(LeaderboardInfoFetcher(this, leaderboardKey).fetchInfo())
}

/** [count] entries after or before [cursor]. */
suspend fun UserAgent.userLeaderboardFromCursor(
    leaderboardKey: String,
    cursor: String,
    count: Int,
    direction: FetchDirection,
    origin: LeaderboardOption,
    checked: Boolean,
    callback: Leaderboards.LeaderboardEntriesCallback
) {
    if (!checked) {
        callback.onResult(Leaderboards.LeaderboardEntriesResult(null, refusal(leaderboardKey)))
        return
    }
    callback.onResult(LeaderboardEntriesFetcher2(leaderboardKey, cursor, count, direction, this).fetchEntries())
}

/** The first [count] entries. */
suspend fun UserAgent.userLeaderboardTopCountProfileList(
    leaderboardKey: String,
    count: Int,
    origin: LeaderboardOption,
    checked: Boolean,
    callback: Leaderboards.LeaderboardEntriesCallback
) {
    if (!checked) {
        callback.onResult(Leaderboards.LeaderboardEntriesResult(null, refusal(leaderboardKey)))
        return
    }
    callback.onResult(LeaderboardEntriesFetcher(leaderboardKey, count, this).fetchEntries())
}
