package playerdata

import agent.dispatch.BaseAgent
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.service.Agent
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * Holds the store of the player's data, set up over the app's preferences when the agent starts.
 */
class PlayerDataAgentImpl(
    context: PlatformClientContext,
    dependencies: List<Agent>,
) : BaseAgent(context, dependencies), PlayerDataAgent {

    /** Null until the agent has started. */
    @Volatile
    var store: PlayerDataStore? = null

    override fun getAgentName(): String = Companion.agentName

    override fun doInit() {
        store = PlayerDataStore(PlayerDataSource(PlayerDataStorage(getContext())))
        initCompleted(StatusCodes.OK)
    }

    private companion object {
        val agentName = ""
    }
}
