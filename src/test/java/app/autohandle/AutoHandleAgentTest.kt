package app.autohandle

import agent.dispatch.AgentRegistry
import agent.dispatch.StartupAgent
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.cl.EventSender
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.FetchPlayerAutoGenHandlesError
import com.netflix.mediaclient.service.NetflixPlatformProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start-up agent starts the auto-handle agent, which then follows the player's sign-in; with no one
 * signed in no handle is fetched (with no MSL agent, a fetch ends at once as a network error and logs its
 * failure).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.autohandle"])
class AutoHandleAgentTest {

    @Test
    fun theStartupAgentStartsItAndNoHandleIsFetchedSignedOut() {
        startGame()
        val logged = mutableListOf<Any?>()
        Logger.INSTANCE.eventSender = EventSender { logged.addAll(it.javaClass.getDeclaredField("events").run { isAccessible = true; get(it) } as List<*>) }
        Logger.INSTANCE.flush()
        val registry = NetflixPlatformProvider.platform!!.agentManager as AgentRegistry
        val agent = registry.findAgent(StartupAgent::class.java)!!.autoHandleAgent
        assertNotNull(agent.listener)
        assertFalse(logged.any { it is FetchPlayerAutoGenHandlesError })
    }
}
