package app.autohandle

import agent.dispatch.AgentRegistry
import agent.dispatch.StartupAgent
import app.fetch.SuggestedHandleResult
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.identity.IdentityRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start-up agent starts the auto-handle agent, which then follows the player's sign-in; with no one
 * signed in nothing is prefetched. The handle screen's repository reaches it, and the suggestion it asks
 * for goes to the server and ends as a network error (no MSL agent carries it).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.autohandle"])
class AutoHandleAgentTest {

    @Test
    fun theStartupAgentStartsItAndTheHandleScreensSuggestionEndsAsANetworkError() {
        startGame()
        val registry = NetflixPlatformProvider.platform!!.agentManager as AgentRegistry
        val agent = registry.findAgent(StartupAgent::class.java)!!.autoHandleAgent
        assertNotNull(agent.listener)
        assertEquals(0, agent.countPrefetchedHandles())

        var suggestion: SuggestedHandleResult? = null
        CoroutineScope(Dispatchers.IO).launch { suggestion = IdentityRepositoryImpl().fetchSuggestedHandle() }
        idleUntil { suggestion != null }
        assertEquals(ErrorCode.NETWORK_ERROR, suggestion!!.errorCode)
    }
}
