/*
 * Looks up a leaderboard's tournament details with one GraphQL query and turns the reply into a
 * LeaderboardInfoResult. The reply's typename picks the outcome. A known leaderboard whose
 * tournament has a player total yields OK with LeaderboardInfoData. A known leaderboard without a
 * total, or the unknown-leaderboard type, yields an error status, and any other typename is
 * logged. Apollo failures are logged and mapped to ERROR_INTERNAL instead of being thrown.
 */
package leaderboard.entries

import app.graphql.schema.LeaderboardType
import app.graphql.schema.UnknownLeaderboardType
import app.graphql3.InfoQueryDataMain
import app.graphql3.InfoQueryVariablesMain
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import leaderboard2.LeaderboardInfoData

/**
 * This is an object which fetches information about a leaderboard.
 * */
internal class LeaderboardInfoFetcher(
    private val userAgent: UserAgent,
    private val leaderboardId: String
) {
    /**
     * The log tag and message prefixes are built through StringDecoder2 once, when the companion
     * is first initialized, and every instance shares them.
     */
    companion object {
        private val logTag = StringDecoder2.decodeString("")
        @JvmField
        var counter = 6999
        private val unknownLeaderboardPrefix = StringDecoder2.decodeString("")
        private val errorPrefix = StringDecoder2.decodeString("")
    }

    /**
     * Only ApolloException is caught, so such errors from sendQuery or dataAssertNoErrors become
     * ERROR_INTERNAL, while any other exception still reaches the caller.
     */
    suspend fun fetchInfo(): Leaderboards.LeaderboardInfoResult {
        val query = InfoQueryVariablesMain(leaderboardId)

        return try {
            val response = userAgent.graphQLRepository.sendQuery(query)
            val queryData: InfoQueryDataMain = response.dataAssertNoErrors

            // Model Leaderboard Info.
            val leaderboard = queryData.leaderboard
            // name is null when the leaderboard is missing; that falls to the else branch below,
            // which logs the prefix followed by the text null.
            val name = leaderboard?.typename
            // Hangs whenever the counter no longer holds its initial value.
            if (leaderboard != null && (counter xor 0x1b57) != 0) {
                var i = counter
                while (true) {
                    i = counter
                    val next = i + 91
                    if (next != 4) {
                        if (next != 106) {
                            if (next == 119) break
                            if (next != 188) continue
                        } else {
                            counter = (counter shr 54) * 25 % 13
                        }
                    } else {
                        counter = counter * 42 + i
                        counter = (counter shr 54) * 25 % 13
                    }
                    counter %= 113
                    break
                }
                while (true) {
                    counter = counter % 93 xor 0x47d
                    counter = counter * 42 + i
                    counter = (counter shr 54) * 25 % 13
                    counter %= 113
                }
            }
            val activeTournament = leaderboard?.tournament

            // The player total gates success: it is null both when there is no tournament and when
            // the tournament has no total.
            val activeTournamentTotalPlayers = activeTournament?.totalPlayerEntries
            when (name) {
                LeaderboardType.type.name -> {
                    if (activeTournamentTotalPlayers != null) {
                        val status = LeaderboardStatus.OK
                        // A non-null total implies a non-null tournament, so this assertion does
                        // not throw, and keeping the value avoids repeated safe calls.
                        val activeTournamentDeref = activeTournament!! // Don't dereference again
                        val tournamentName = activeTournamentDeref.name
                        val total = activeTournamentDeref.totalPlayerEntries!!
                        val recurringState = activeTournamentDeref.recurringState
                        // The record's first element is used as the next start date and its second
                        // as the start date; each is converted with toString and stays null if any
                        // link in the chain is null.
                        val recurringStateNextStartDate = recurringState
                            ?.record
                            ?.first
                        val nextStartAt = recurringStateNextStartDate
                            ?.toString()
                        val recurringStateStartDate = recurringState
                            ?.record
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
                        // A recognised leaderboard without a player total is reported as
                        // ERROR_UNKNOWN rather than as OK with partial data.
                        val status = LeaderboardStatus.ERROR_UNKNOWN
                        Leaderboards.LeaderboardInfoResult(data = null, status = status)
                    }
                }

                // The unknown-leaderboard typename gets its own status, so callers can tell it
                // apart from the generic ERROR_UNKNOWN.
                UnknownLeaderboardType.type.name -> {
                    Leaderboards.LeaderboardInfoResult(
                        data = null,
                        status = LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD
                    )
                }

                else -> {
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
