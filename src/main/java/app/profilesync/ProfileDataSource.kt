package app.profilesync

import app.agent.ProfileAgentClass
import app.autohandle.LanguageEventReporter
import analytics.AnalyticsSink
import app.shared.NoOpLogger
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.player.profiles.CurrentProfile
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import session.SessionIdProvider

/**
 * The current profile as the profiles API gives it: the profile of the player who has access, read
 * from the user agent's session. No profile while the platform isn't ready or no player has access
 * (signed out, or the profile not yet selected and complete).
 */
class ProfileDataSource(
    private val platform: NetflixPlatform,
    private val userAgent: UserAgent,
    private val sessionIdProvider: SessionIdProvider,
    private val profileAgent: ProfileAgentClass,
    analytics: AnalyticsSink,
    logger: NoOpLogger,
    override val tag: String,
) : LoggingContext {

    override val logger: Logger = logger

    private val eventReporter = LanguageEventReporter(analytics)

    fun getCurrentProfile(): NetflixResult<CurrentProfile> {
        if (!platform.isReady) {
            return NetflixResult.withError(ErrorCodes.Common.PLATFORM_NOT_INITIALIZED)
        }
        val profile = userAgent.currentProfile
        val playerId = profile?.ucid
        if (userAgent.userState != UserAgent.UserState.LOGGED_IN || profile == null || playerId == null) {
            return NetflixResult.withError(ErrorCodes.Common.PLAYER_NOT_SELECTED)
        }
        val legacyFields = LegacyProfileFieldsImpl(
            profile.gamerProfileId,
            profile.gamerAccessToken,
            eventReporter,
            sessionIdProvider,
            profileAgent,
        )
        return NetflixResult.withData(
            LegacyCurrentProfile(playerId, profile.fullHandle, profile.primaryLanguage, legacyFields),
        )
    }
}
