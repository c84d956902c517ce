/*
 * Maps the type name of a leaderboard answer to a status and, for a found leaderboard, to a page.
 * The three-argument map only adds a log line when a found leaderboard has no entries type name.
 * It then defers to the two-argument map, which picks the status by type name and builds the page
 * with toPage.
 */
package leaderboard.entries

import app.adapters.FragmentData
import app.graphql.schema.LeaderboardType
import app.graphql.schema.UnknownLeaderboardType
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.mediaclient.Log
import leaderboard2.LeaderboardEntryData
import leaderboard2.LeaderboardPageData
import leaderboard2.LeaderboardStatusPage

/**
 * Turns the leaderboard part of an entries answer (the leaderboard's type name and its entries page,
 * if the leaderboard has one) into the request's status and page.
 * */
class ZenvaDexLogger {
    /**
     * One shared instance is reached through mapper; the class holds no state of its own.
     */
    companion object {
        @JvmField
        val mapper = ZenvaDexLogger()
        private val logTag = StringDecoder2.decodeString("")
        private val unknownLeaderboardPrefix = StringDecoder2.decodeString("")
        private val noEntriesPrefix = StringDecoder2.decodeString("")
    }

    /** [typename]: the leaderboard's type name; [entriesTypename]: its entries list's, null when it has none. */
    fun map(typename: String?, entriesTypename: String?, page: FragmentData?): LeaderboardStatusPage {
        // Logging only: the call below still picks the status from typename and page.
        if (typename == LeaderboardType.type.name && entriesTypename == null) {
            Log.error(logTag, noEntriesPrefix + typename)
        }
        return map(typename, page)
    }

    fun map(typename: String?, page: FragmentData?): LeaderboardStatusPage = when (typename) {
        LeaderboardType.type.name ->
            if (page != null) {
                LeaderboardStatusPage(LeaderboardStatus.OK, toPage(page))
            } else {
                LeaderboardStatusPage(LeaderboardStatus.ERROR_UNKNOWN, null)
            }

        UnknownLeaderboardType.type.name ->
            LeaderboardStatusPage(LeaderboardStatus.ERROR_UNKNOWN_LEADERBOARD, null)

        else -> {
            // Reached for any other name, null included, and that name is logged.
            Log.error(logTag, unknownLeaderboardPrefix + typename)
            LeaderboardStatusPage(LeaderboardStatus.ERROR_UNKNOWN, null)
        }
    }

    private fun toPage(page: FragmentData): LeaderboardPageData {
        val pageInfo = page.node.pageInfo
        // Copies the cursors and the paging flags, and turns each item, in order, into one entry.
        return LeaderboardPageData(
            pageInfo.startCursor,
            pageInfo.endCursor,
            pageInfo.hasNextPage,
            pageInfo.hasPreviousPage,
            page.items.map { LeaderboardEntryData(it.position, it.rank, it.score, it.playerId, it.playerName) }
        )
    }
}
