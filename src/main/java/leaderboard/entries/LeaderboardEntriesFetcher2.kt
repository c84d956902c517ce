/*
 * Fetches one page of leaderboard entries over GraphQL and returns it as a
 * LeaderboardEntriesResult. fetchEntries picks one of two query paths by direction. Each path
 * builds its query from the same leaderboardId, pageSize and cursor and sends it through the user
 * agent's GraphQL repository. It then passes a type value and a nested payload from the response
 * to the shared ZenvaDexLogger.mapper, which yields the status and page. The instance holds only
 * read-only constructor values, so fetchEntries can be called again without any reset.
 */
package leaderboard.entries

import app.graphql3.LeaderboardEntriesBeforeQuery
import app.graphql3.PlayerQuery
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.mediaclient.service.user.UserAgent
import leaderboard2.LeaderboardStatusPage
import leaderboard2.LeaderboardPageData

/**
 * One instance describes one page request; the cursor is handed unchanged to whichever query
 * constructor runs.
 */
class LeaderboardEntriesFetcher2(

        val leaderboardId: String,

        val cursor: String,

        val pageSize: Int,

        val direction: FetchDirection,

        val userAgent: UserAgent

){



    suspend fun fetchEntries():

            Leaderboards.LeaderboardEntriesResult

    {

                val status: LeaderboardStatus
        val page: LeaderboardPageData?

        val leaderboardStatusPage = when(this.direction){

            // Only AFTER takes the PlayerQuery path; every other FetchDirection value, including
            // any added later, falls through to fetchBefore.
            FetchDirection.AFTER -> {

                fetchAfter()

            }

            // every other direction fetches the entries before the cursor
            else -> {

                 fetchBefore()

            }

        }

        // The status is kept even when page is null, since page is declared nullable and both go
        // into the result together.
        status = leaderboardStatusPage.status

        page = leaderboardStatusPage.page


        return Leaderboards.LeaderboardEntriesResult(

                page,

                status

        )

    }


    suspend fun

    fetchBefore(): LeaderboardStatusPage {

        val query =

                LeaderboardEntriesBeforeQuery(

                        this.leaderboardId,

                        this.pageSize,

                        this.cursor

                )

        val result =

                userAgent

                        .graphQLRepository

                        .sendQuery(query)

        val mapper = ZenvaDexLogger.mapper


        // Each safe call gives null as soon as a link is missing, so a null fragment sends null
        // for both the type and the payload. A missing titledItem, node or listData nulls only the
        // payload.
        val leaderboardType =


                result.dataAssertNoErrors

                        .fragment

                        ?.id


        return mapper.map(

                leaderboardType,

                result.dataAssertNoErrors

                        .fragment

                        ?.titledItem

                        ?.node

                        ?.listData

        )

    }


    suspend fun

    fetchAfter(): LeaderboardStatusPage {

        // The arguments go in the same order as in fetchBefore: id, page size, cursor.
        val query =

                PlayerQuery(

                        this.leaderboardId,

                        this.pageSize,

                        this.cursor

                )

        val result =

                userAgent

                        .graphQLRepository

                        .sendQuery(query)

        val mapper = ZenvaDexLogger.mapper


        val leaderboardType =


                result.dataAssertNoErrors

                        .conditionalFragment

                        ?.typeName


        return mapper.map(

                leaderboardType,

                result.dataAssertNoErrors

                        .conditionalFragment

                        ?.edge

                        ?.node

                        ?.data

        )

    }


}
