package app.access

import agent.dispatch.AgentRegistry
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import request.RequestContext

/**
 * The request for the player's authorization code within the game-play session, sent through the
 * GraphQL repository of the platform's user agent. No network is [ErrorCodes.Common.NETWORK]; any
 * other failure, or an answer without a code, [ErrorCodes.Common.SERVICE_UNAVAILABLE].
 */
internal class RecurringState(
    private val platform: NetflixPlatform,
    private val gamePlaySessionId: String?,
) {
    suspend fun execute(requestContext: RequestContext?): NetflixResult<String> {
        if (requestContext == null) {
            return NetflixResult.withError(ErrorCodes.Common.PLATFORM_NOT_INITIALIZED)
        }
        val userAgent = (platform.agentManager as AgentRegistry).findAgent(UserAgent::class.java)!!
        val code = try {
            userAgent.getGraphQLRepository().sendMutation(AuthorizationCodeMutation(gamePlaySessionId)).dataAssertNoErrors.code
        } catch (e: ApolloNetworkException) {
            return NetflixResult.withError(ErrorCodes.Common.NETWORK, e.message)
        } catch (e: ApolloException) {
            return NetflixResult.withError(ErrorCodes.Common.SERVICE_UNAVAILABLE, e.message)
        }
        return if (code != null) NetflixResult.withData(code) else NetflixResult.withError(ErrorCodes.Common.SERVICE_UNAVAILABLE)
    }
}
