package app.achievements

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.achievements.Achievement
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgentImpl
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The game lists and unlocks achievements as AppActivity does while no one is signed in: both calls are
 * refused with "no player". The startup agent's background sync has bound the user agent and waits for a
 * profile to be ready.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.achievementsapi"])
class AchievementsClientTest {

    @Test
    fun withoutAProfileTheCallsAreRefused() {
        startGame()
        val listed = LinkedBlockingQueue<NetflixResult<List<Achievement>>>()
        val unlocked = LinkedBlockingQueue<NetflixResult<Achievement>>()

        NetflixGames.getInstance().achievementApi.getAchievements { listed.add(it) }
        NetflixGames.getInstance().achievementApi.unlockAchievement("first-level") { unlocked.add(it) }
        idleUntil { listed.isNotEmpty() && unlocked.isNotEmpty() }

        assertEquals(ErrorCodes.Common.PLAYER_NOT_SELECTED, listed.peek()!!.error!!.code)
        assertEquals(ErrorCodes.Common.PLAYER_NOT_SELECTED, unlocked.peek()!!.error!!.code)
        val userAgent = NetflixPlatformProvider.platform!!.agentManager.findAgent(UserAgentImpl::class.java)!!
        assertTrue(userAgent.listeners.any { it is ProfileListener })
    }
}
