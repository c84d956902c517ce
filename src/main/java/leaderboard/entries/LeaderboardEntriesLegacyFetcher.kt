/*
 * Fetches one page of leaderboard entries with a second pair of GraphQL queries,
 * ParameterizedQuery and LegacyEntriesAfterQuery, and returns the mapped page and status as a
 * LeaderboardEntriesResult. fetchEntries chooses the method by direction, and that method sends
 * its query through userAgent.graphQLRepository. It then reads a type value and a payload from
 * different paths of the response and passes both to ZenvaDexLogger.mapper. Nothing is kept
 * between calls, so each call makes a new request from the constructor values.
 */
package leaderboard.entries

import app.graphql3.LegacyEntriesAfterQuery
import app.graphql3.ParameterizedQuery
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.mediaclient.service.user.UserAgent
import leaderboard2.LeaderboardStatusPage
import leaderboard2.LeaderboardPageData

class LeaderboardEntriesLegacyFetcher(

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

            // Only AFTER selects LegacyEntriesAfterQuery; every other direction, including any
            // later enum value, uses ParameterizedQuery.
            FetchDirection.AFTER -> {

                fetchAfter()

            }

            // every other direction fetches the entries before the cursor
            else -> {

                fetchBefore()

            }

        }


        // Status and page come straight from the mapper's result for this single response, so the
        // returned value carries nothing from earlier calls.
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

                ParameterizedQuery(

                        this.leaderboardId,

                        this.pageSize,

                        this.cursor

                )

        val result =

                userAgent

                        .graphQLRepository

                        .sendQuery(query)

        val mapper = ZenvaDexLogger.mapper


        // The type comes from item?.typeName, while the payload below goes down through item,
        // fragment, node and fragment again. A null item therefore nulls both arguments to map.
        val leaderboardType =


                result.dataAssertNoErrors

                        .item

                        ?.typeName


        return mapper.map(

                leaderboardType,

                        result.dataAssertNoErrors

                                .item

                                ?.fragment

                                ?.node

                                ?.fragment

        )
    }

    /**
     * Here the type is read from conditionalFragment?.name rather than a typeName field, so the
     * mapper's first argument has a different source than in fetchBefore.
     */
    suspend fun fetchAfter(): LeaderboardStatusPage {


        val query =

                LegacyEntriesAfterQuery(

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

                        ?.name


        return mapper.map(

                leaderboardType,

                result.dataAssertNoErrors

                        .conditionalFragment

                        ?.inner

                        ?.legacy

                        ?.fragmentData

        )

    }


}
