/*
 * Requests a leaderboard's info with InfoQuery and builds a LeaderboardInfoResult from the
 * returned node. The node's __typename chooses the outcome. A known leaderboard whose conditional
 * fragment carries a count yields OK, with LeaderboardInfoData built from the fragment's name, its
 * count and the two dates in its meta pair. A known leaderboard without a count, or the
 * unknown-leaderboard type, yields an error status, and anything else is logged. ApolloException
 * is logged and turned into ERROR_INTERNAL.
 */
package leaderboard.entries

import app.graphql.schema.LeaderboardType
import app.graphql.schema.UnknownLeaderboardType
import app.graphql3.InfoQuery
import app.graphql3.InfoQueryDataAlt
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import leaderboard2.LeaderboardInfoData

/**
 * This is an object which fetches information about a leaderboard.
 * */
internal class LeaderboardInfoLoader(
    private val userAgent: UserAgent,
    private val leaderboardId: String
) {
    /**
     * The log tag and prefixes are decoded once at companion initialization and shared by all
     * instances.
     */
    companion object {
        private val logTag = StringDecoder2.decodeString("")
        @JvmField
        var counter = 5388
        private val unknownLeaderboardPrefix = StringDecoder2.decodeString("")
        private val errorPrefix = StringDecoder2.decodeString("")
    }

    suspend fun fetchInfo(): Leaderboards.LeaderboardInfoResult {
        val query = InfoQuery(leaderboardId)

        return try {
            val response = userAgent.graphQLRepository.sendQuery(query)
            // dataAssertNoErrors throws on a response with errors or no data; of those failures,
            // only ApolloException is caught below.
            val queryData: InfoQueryDataAlt = response.dataAssertNoErrors

            // Model Leaderboard Info.
            val leaderboard = queryData.node
            val name = leaderboard?.__typename
            // infoLeaderboardView and total are null whenever the node is null, and total alone
            // decides whether a known leaderboard counts as OK.
            val infoLeaderboardView = leaderboard?.conditionalFragment
            val total = infoLeaderboardView?.count

            when (name) {
                LeaderboardType.type.name -> {
                    if (total != null) {
                        val status = LeaderboardStatus.OK
                        // The earlier total check implies the fragment is non-null, so this
                        // assertion holds; the inner total shadows the outer one with a
                        // non-nullable value.
                        val tournamentName = infoLeaderboardView!!.name
                        val total = infoLeaderboardView.count!!
                        // meta holds a nested meta pair whose first element is taken as the next
                        // start date and whose second is taken as the start date; each is
                        // converted with toString or left null.
                        val recurringState = infoLeaderboardView.meta
                        val recurringStateNextStartDate = recurringState
                            ?.meta
                            ?.first
                        val nextStartAt = recurringStateNextStartDate
                            ?.toString()
                        // Hangs if the counter was lowered below its initial value.
                        if (recurringStateNextStartDate != null && counter <= 5387) {
                            while (true) {
                                val i = counter
                                val next = i + 195
                                if (next != 73) {
                                    if (next != 128) continue
                                } else {
                                    counter = (i % 22 + i) * 122
                                }
                                while (true) {
                                    counter = (counter % 124 + i) shr 19
                                }
                            }
                        }
                        val recurringStateStartDate = recurringState
                            ?.meta
                            ?.second
                        val startDate = recurringStateStartDate
                            ?.toString()
                        val data = LeaderboardInfoData(
                            tournamentName,
                            total,
                            nextStartAt,
                            startDate
                        )
                        Leaderboards.LeaderboardInfoResult(data, status)
                    } else {
                        // A known leaderboard with no count is reported as ERROR_UNKNOWN rather
                        // than as OK with partial data.
                        val status = LeaderboardStatus.ERROR_UNKNOWN
                        Leaderboards.LeaderboardInfoResult(data = null, status = status)
                    }
                }

                // The unknown-leaderboard typename gets its own status, distinct from the generic
                // ERROR_UNKNOWN.
                UnknownLeaderboardType.type.name -> {
                    Leaderboards.LeaderboardInfoResult(
                        data = null,
                        status = LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD
                    )
                }

                else -> {
                    // A null name also reaches this branch, so the logged message then ends with
                    // the text null.
                    Log.error(logTag, unknownLeaderboardPrefix + name)
                    Leaderboards.LeaderboardInfoResult(
                        data = null,
                        status = LeaderboardStatus.ERROR_UNKNOWN
                    )
                }
            }
        } catch (exception: ApolloException) {
            Log.error(logTag, errorPrefix + exception.localizedMessage)
            Leaderboards.LeaderboardInfoResult(
                data = null,
                status = LeaderboardStatus.ERROR_INTERNAL
            )
        }
    }
}
