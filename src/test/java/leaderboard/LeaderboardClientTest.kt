/*
 * Checks that a leaderboard client built on a platform made by answering with an empty map reports
 * ERROR_PLATFORM_NOT_INITIALIZED to both the current-player-entry and the leaderboard-info
 * callbacks, which are collected through a blocking queue.
 */
package leaderboard

import app.keys2.XorStrings
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.progression.leaderboards.LeaderboardOption
import com.netflix.mediaclient.service.NetflixPlatform
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Asked before the platform hands over its user agent, the leaderboards answer "platform not initialized". */
@RunWith(RobolectricTestRunner::class)
class LeaderboardClientTest {
    @Test
    fun requestsBeforeThePlatformIsReadyAreAnswered() {
        val client = LeaderboardClient(XorStrings(null), answering(NetflixPlatform::class.java, emptyMap()))
        val answers = LinkedBlockingQueue<LeaderboardStatus>()

        client.getCurrentPlayerEntry("weekly", LeaderboardOption.GAME) { answers.add(it.status) }
        client.getLeaderboardInfo("weekly", LeaderboardOption.GAME) { answers.add(it.status) }

        // Each poll waits up to ten seconds, so a callback delivered on another thread is still
        // caught. If a poll times out it returns null, and the equality check fails.
        assertEquals(LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED, answers.poll(10, TimeUnit.SECONDS))
        assertEquals(LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED, answers.poll(10, TimeUnit.SECONDS))
    }
}
