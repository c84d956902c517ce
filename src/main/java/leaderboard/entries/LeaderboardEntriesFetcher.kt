/*
 * Requests one page of entries for a single leaderboard, with the page size given at construction,
 * through the user agent's GraphQL repository. The leaderboard's name and its conditional content
 * name and data go to ZenvaDexLogger.mapper, and the page and status it returns become the result.
 */
package leaderboard.entries

import app.graphql3.EntriesQuery
import app.graphql3.LeaderboardData
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent

// Leaderboard Entries Fetcher
internal class LeaderboardEntriesFetcher (
    private val leaderboardId: String,
    private val entryCount: Int,
    private val userAgent: UserAgent
) {
    suspend fun fetchEntries(): Leaderboards.LeaderboardEntriesResult {
        val query = EntriesQuery(leaderboardId, entriesPerPage = entryCount)

        val response = userAgent.graphQLRepository.sendQuery(query)
        // dataAssertNoErrors throws on a response with errors or no data, and nothing in this
        // method catches it.
        val queryData: LeaderboardData = response.dataAssertNoErrors
        val entries = queryData.leaderboard

        val status = ZenvaDexLogger.mapper.map(
            entries?.name,
            entries?.conditionalValue?.content?.name,
            entries?.conditionalValue?.content?.data
        )
        return Leaderboards.LeaderboardEntriesResult(status.page, status.status)
    }
}
