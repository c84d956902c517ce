package app.access

import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.mediaclient.service.NetflixPlatform
import request.RequestContext

/**
 * The request for the player's authorization code within the game-play session. The tree holds no
 * server operation that hands the code out, so a request made once the platform is set up fails as
 * the service being unavailable.
 */
internal class RecurringState(
    private val platform: NetflixPlatform,
    private val gamePlaySessionId: String?,
) {
    fun execute(requestContext: RequestContext?): NetflixResult<String> =
        if (requestContext == null) {
            NetflixResult.withError(ErrorCodes.Common.PLATFORM_NOT_INITIALIZED)
        } else {
            NetflixResult.withError(ErrorCodes.Common.SERVICE_UNAVAILABLE)
        }
}
