/*
 * Sends LeaderboardEntryQuery, built from only the leaderboard id and page size, and turns the
 * response into a LeaderboardEntriesResult. The response's childHolder supplies both the type name
 * and, further down, the list data that ZenvaDexLogger.mapper turns into a status and page.
 */
package leaderboard.entries

import app.graphql3.LeaderboardEntryQuery
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent

/**
 * No cursor or direction is held, so every call builds the same query.
 */
class LeaderboardEntryFetcher(
        val leaderboardId: String,
        val pageSize: Int,
        val userAgent: UserAgent
){


    suspend fun fetchEntry():

            Leaderboards.LeaderboardEntriesResult
    {

        val getEntry =

                LeaderboardEntryQuery(
                        leaderboardId,
                        pageSize
                )

        val result =

                userAgent
                        .graphQLRepository
                        .sendQuery(
                                getEntry
                        )


        val mapper =
                ZenvaDexLogger.mapper


        val leaderboardType =


                result.dataAssertNoErrors
                        .childHolder
                        ?.name


        // A null childHolder sends null for both arguments; a null body, entry or listData nulls
        // only the payload.
        val leaderboardStatusPage =


                mapper.map(

                leaderboardType,

                        result.dataAssertNoErrors
                                .childHolder
                                ?.body
                                ?.entry
                                ?.listData

                )


        val status = leaderboardStatusPage.status

        val page = leaderboardStatusPage.page


        return Leaderboards.LeaderboardEntriesResult(

                page,

                status

        )

    }

}
