package session

import agent.dispatch.BaseAgent
import app.lifecycle.StatusCodes
import com.netflix.games.player.access.EventHandler
import com.netflix.games.player.access.PlayerAccessEvent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.Agent
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.UUID

/**
 * The agent of the player's game-play session, found on the platform as the [ProfileProvider]: the
 * SDK's client-logging events carry the id it gives. A game-play session begins when the agent starts
 * and again when another player takes over the game; the SDK's UI showing over the game is told to it
 * like to the game's own event handlers and leaves the session as it is.
 */
class GamePlaySessionAgent(
    context: PlatformClientContext,
    dependencies: List<Agent>,
) : BaseAgent(context, dependencies), ProfileProvider, SessionIdProvider, EventHandler {

    @Volatile
    private var gamePlaySessionId: String? = null

    override fun getAgentName(): String = agentName

    override fun doInit() {
        startGamePlaySession()
        initCompleted(StatusCodes.OK)
    }

    override fun getGamePlaySessionId(): String? = gamePlaySessionId

    override fun onPlayerAccessChanged(event: PlayerAccessEvent) {
        if (event.eventType() == PlayerAccessEvent.EventType.PLAYER_SWITCHED) {
            startGamePlaySession()
        }
    }

    override fun onNetflixUiShown() {}

    override fun onNetflixUiHidden() {}

    private fun startGamePlaySession() {
        val id = UUID.randomUUID().toString()
        gamePlaySessionId = id
        Log.debug(logTag, id)
    }

    private companion object {
        val agentName = ""
        val logTag = ""
    }
}
