package com.netflix.games.progression

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.StatRecord
import java.util.concurrent.ConcurrentHashMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Without a profile, leaderboards and stats are refused: in the running game, with no one signed in,
 * each request answers "no player"; a leaderboard request without a name is refused as such first.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.progression"])
class LeaderboardsAndStatsTest {
    @Test
    fun withoutAProfileLeaderboardsAndStatsAreRefused() {
        startGame()
        val games = NetflixGames.getInstance()
        val codes = ConcurrentHashMap<String, Int>()

        games.leaderboardsApi.getTopEntries("weekly", 10) { codes["top"] = it.error!!.code }
        games.leaderboardsApi.getLeaderboardInfo("weekly") { codes["info"] = it.error!!.code }
        games.leaderboardsApi.getCurrentPlayerEntry("weekly") { codes["own"] = it.error!!.code }
        games.leaderboardsApi.getTopEntries("", 10) { codes["nameless"] = it.error!!.code }
        games.statsApi.submitStatWithCallback(StatRecord("score", 900)) { codes["submit"] = it.error!!.code }
        games.statsApi.fetchStat("score") { codes["fetch"] = it.error!!.code }
        idleUntil { codes.size == 6 }

        val noPlayer = ErrorCodes.Common.PLAYER_NOT_SELECTED
        assertEquals(
            mapOf("top" to noPlayer, "info" to noPlayer, "own" to noPlayer, "submit" to noPlayer, "fetch" to noPlayer,
                "nameless" to ErrorCodes.Leaderboards.LEADERBOARD_NAME_INVALID),
            codes.toMap(),
        )
    }
}
