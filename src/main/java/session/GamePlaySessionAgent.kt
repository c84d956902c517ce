package session

import agent.dispatch.AgentRegistry
import agent.dispatch.BaseAgent
import app.logging.cache.SessionProvider
import engagement.EngagementMonitor
import app.errors.ErrorResponse
import app.graphql3.CheckAccessData
import app.graphql3.CheckAccessMutation
import app.lifecycle.MessageStatus
import app.lifecycle.StatusCodes
import app.status.StatusListener
import com.netflix.games.player.access.EventHandler
import com.netflix.games.player.access.PlayerAccessEvent
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import profiles.ProfileManager

/**
 * The agent of the player's game-play session, found on the platform as the [ProfileProvider]: the
 * SDK's client-logging events carry the id it gives. A game-play session begins when the agent starts
 * and again when another player takes over the game; the SDK's UI showing over the game is told to it
 * like to the game's own event handlers and leaves the session as it is.
 *
 * It is the [ProfileManager] too: it asks the server whether the current profile may play, and
 * flags (in the preferences as well) that a profile whose access the server had granted lost it.
 */
class GamePlaySessionAgent(
    context: PlatformClientContext,
    dependencies: List<Agent>,
) : BaseAgent(context, dependencies), ProfileProvider, ProfileManager, SessionIdProvider, EventHandler {

    @Volatile
    private var gamePlaySessionId: String? = null

    /** The player's engagement, once the user agent and the app's log session are there. */
    @JvmField
    var engagementMonitor: EngagementMonitor? = null

    @Volatile
    override var sessionState: ProfileManager.SessionState? = null
        private set

    /** Whether the server's last answer granted the current profile access. */
    @Volatile
    private var accessGranted = false

    override fun getAgentName(): String = Companion.agentName

    override fun doInit() {
        startGamePlaySession()
        val flags = ProfileManager.AccessFlags(getContext())
        flags.accessChanged = PrefUtils.getBoolean(getContext(), accessChangedKey)
        sessionState = ProfileManager.SessionState(flags)
        val registry = getAgentContext() as AgentRegistry
        val userAgent = registry.findAgent(UserAgent::class.java)
        val logSession = registry.findAgent(SessionProvider::class.java)?.loggerSession
        if (userAgent != null && logSession != null) {
            engagementMonitor = EngagementMonitor(userAgent, logSession)
        }
        initCompleted(StatusCodes.OK)
    }

    override fun getGamePlaySessionId(): String? = gamePlaySessionId

    /**
     * Sends the server's access check through the user agent's GraphQL repository; [listener] is
     * told the answer exactly once. Without the repository, or without an answer, it is told of the
     * error: no answer, no access.
     */
    override fun requestAccess(listener: StatusListener) {
        val userAgent = (getAgentContext() as AgentRegistry).findAgent(UserAgent::class.java)
        val repository = userAgent?.getGraphQLRepository()
        if (repository == null) {
            Log.w(logTag, "")
            listener.onErrorResponse(null)
            return
        }
        launch {
            val response = try {
                repository.sendMutation(CheckAccessMutation())
            } catch (e: CancellationException) {
                listener.onErrorResponse(null)
                throw e
            } catch (e: ApolloNetworkException) {
                Log.w(logTag, "" + e.message)
                listener.onErrorResponse(ErrorResponse(StatusCodes.NO_NETWORK, null, null))
                return@launch
            } catch (e: Exception) {
                Log.w(logTag, "" + e.message)
                listener.onErrorResponse(ErrorResponse(StatusCodes.ERROR, null, null))
                return@launch
            }
            onAccessResponse(response, listener)
        }
    }

    /**
     * Reads the server's answer: the profile's limits grant access; the answer's error (the access
     * state it names) or exceeded limits don't, and take back an access granted before.
     */
    private fun onAccessResponse(response: ApolloResponse<CheckAccessData>, listener: StatusListener) {
        val errors = response.errors
        if (!errors.isNullOrEmpty()) {
            val extensions = errors.first().extensions
            val details = ErrorResponse.Details(
                extensions?.get(errorTypeKey)?.toString(),
                extensions?.get(errorCodeKey)?.toString(),
            )
            listener.onErrorResponse(ErrorResponse(StatusCodes.ERROR, details, null))
            return
        }
        val checkAccess = response.data?.checkAccess
        if (checkAccess == null) {
            listener.onErrorResponse(null)
            return
        }
        val error = checkAccess.enumItem
        val payload = checkAccess.optionalPayload?.payload
        when {
            error != null -> {
                onAccessDenied()
                listener.onErrorResponse(
                    ErrorResponse(null, null, ErrorResponse.Info(error.status.rawValue, error.text?.text)),
                )
            }
            payload?.limits != null -> {
                accessGranted = true
                listener.onStatus(StatusCodes.OK)
            }
            payload?.limitsExceededError != null -> {
                onAccessDenied()
                listener.onErrorResponse(ErrorResponse(MessageStatus(StatusCode.ACCESS_BLOCKED), null, null))
            }
            else -> {
                Log.w(logTag, "" + checkAccess.typename)
                listener.onErrorResponse(ErrorResponse(StatusCodes.ERROR, null, null))
            }
        }
    }

    /** The server denied access: if it had granted it before, the access changed. */
    private fun onAccessDenied() {
        if (!accessGranted) return
        accessGranted = false
        val flags = sessionState?.flags ?: return
        flags.accessChanged = true
        PrefUtils.putBoolean(flags.preferences, accessChangedKey, true)
    }

    override fun onPlayerAccessChanged(event: PlayerAccessEvent) {
        if (event.eventType() == PlayerAccessEvent.EventType.PLAYER_SWITCHED) {
            accessGranted = false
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
        val accessChangedKey = ""
        val errorTypeKey = ""
        val errorCodeKey = ""
    }
}
