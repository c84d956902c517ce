/*
 * Requests one page of entries of the configured size with InfoQueryPage. The leaderboard's
 * __typename and the typename and fragment of its entry list's conditional are passed to
 * ZenvaDexLogger.mapper, whose page and status form the result.
 */
package leaderboard.entries

import app.graphql3.InfoQueryPage
import app.graphql3.InfoQueryData
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent

// Leaderboard Entries Fetcher
internal class LeaderboardEntriesLoader (
    private val leaderboardId: String,
    private val entryCount: Int,
    private val userAgent: UserAgent
) {
    suspend fun fetchEntries(): Leaderboards.LeaderboardEntriesResult {
        val query = InfoQueryPage(leaderboardId, entriesPerPage = entryCount)

        val response = userAgent.graphQLRepository.sendQuery(query)
        val queryData: InfoQueryData = response.dataAssertNoErrors
        // If leaderboard is null, all three mapper arguments are null, so the mapper alone decides
        // the status for a missing leaderboard.
        val entries = queryData.leaderboard

        val status = ZenvaDexLogger.mapper.map(
            entries?.__typename,
            entries?.entryList?.conditional?.typename,
            entries?.entryList?.conditional?.fragment)
        return Leaderboards.LeaderboardEntriesResult(status.page, status.status)
    }
}
