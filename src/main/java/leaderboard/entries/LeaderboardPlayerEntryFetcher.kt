/*
 * Sends LeaderboardPlayerEntryQuery for one leaderboard and returns the answer as a
 * LeaderboardEntriesResult. The response's connection gives the type name, and its fragment, ref
 * and node path gives the payload. ZenvaDexLogger.mapper combines these into the status and page
 * that the result carries.
 */
package leaderboard.entries

import app.graphql3.LeaderboardPlayerEntryQuery
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Only leaderboardId and pageSize shape the query; no cursor is passed, so repeated calls request
 * the same data.
 */
class LeaderboardPlayerEntryFetcher(

        val leaderboardId: String,

        val pageSize: Int,

        val userAgent: UserAgent

){

    suspend fun fetchPlayerEntry():

            Leaderboards.LeaderboardEntriesResult
    {

        val getPlayerEntry =

                LeaderboardPlayerEntryQuery(
                        leaderboardId,
                        pageSize
                )

        val result =

                userAgent

                        .graphQLRepository

                        .sendQuery(
                                getPlayerEntry
                        )


        val mapper =
                ZenvaDexLogger.mapper



        val leaderboardType =



                result.dataAssertNoErrors

                        .connection

                        ?.typeName



        // A null connection nulls both arguments to map, while a null fragment, ref or node nulls
        // only the payload.
        val leaderboardStatusPage =



                mapper.map(

                        leaderboardType,

                        result.dataAssertNoErrors

                                .connection

                                ?.fragment

                                ?.ref

                                ?.node

                )



        // The status is passed on together with the page, whether or not the mapper produced a
        // page.
        val status = leaderboardStatusPage.status


        val page = leaderboardStatusPage.page



        return Leaderboards.LeaderboardEntriesResult(

                page,

                status

        )

    }

}
