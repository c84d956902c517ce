package session

import agent.dispatch.AgentRegistry
import agent.dispatch.BaseAgent
import app.logging.cache.SessionProvider
import engagement.EngagementMonitor
import app.lifecycle.StatusCodes
import com.netflix.games.player.access.EventHandler
import com.netflix.games.player.access.PlayerAccessEvent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.user.UserAgent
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

    /** The player's engagement, once the user agent and the app's log session are there. */
    @JvmField
    var engagementMonitor: EngagementMonitor? = null

    override fun getAgentName(): String = agentName

    override fun doInit() {
        startGamePlaySession()
        val registry = getAgentContext() as AgentRegistry
        val userAgent = registry.findAgent(UserAgent::class.java)
        val logSession = registry.findAgent(SessionProvider::class.java)?.loggerSession
        if (userAgent != null && logSession != null) {
            engagementMonitor = EngagementMonitor(userAgent, logSession)
        }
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
