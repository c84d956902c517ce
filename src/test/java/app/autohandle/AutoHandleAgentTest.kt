package app.autohandle

import agent.dispatch.AgentRegistry
import agent.dispatch.StartupAgent
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.mediaclient.service.NetflixPlatformProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start-up agent starts the auto-handle agent, which then follows the player's sign-in; with no one
 * signed in nothing is prefetched.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.autohandle"])
class AutoHandleAgentTest {

    @Test
    fun theStartupAgentStartsItAndNothingIsPrefetchedSignedOut() {
        startGame()
        val registry = NetflixPlatformProvider.platform!!.agentManager as AgentRegistry
        val agent = registry.findAgent(StartupAgent::class.java)!!.autoHandleAgent
        assertNotNull(agent.listener)
        assertEquals(0, agent.countPrefetchedHandles())
    }
}
