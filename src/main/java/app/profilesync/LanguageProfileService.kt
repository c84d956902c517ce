/*
 * Implements the profile service by sending profile-fetch and preferred-language requests through
 * the user agent, logging an event before and after each one. Setting or resetting the language
 * first clears the current profile's cached entry and then calls the server. When that call fails
 * with the network error code, the change is stored in languageCache and the caller gets a success
 * result, which the end event marks as cached. toErrorResult turns exceptions from any request
 * into error results, so these methods return errors as values. A network callback is registered
 * at construction, and the cache is built with fetchers that receive this service.
 */
package app.profilesync

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import analytics.AnalyticsSink
import app.autohandle.LanguageEventReporter
import app.fetch.FetchProfilesRequest
import app.fetch.ResetLanguageRequest
import app.fetch.SetLanguageRequest
import session.SessionIdProvider
import app.shared.NoOpLogger
import com.netflix.cl.model.event.discrete.game.GetPlayerIdentitiesRequest
import com.netflix.cl.model.event.discrete.game.GetPlayerIdentitiesResponse
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageReset
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageResetCached
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageResetEnd
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageSet
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageSetCached
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageSetEnd
import com.netflix.cl.model.game.PlayerIdentity
import com.netflix.cl.model.game.PlayerIdentityResult
import com.netflix.cl.model.game.PlayerIdentityServiceStatus
import com.netflix.cl.model.game.PlayerStatus
import com.netflix.games.NetflixResult
import com.netflix.games.player.profiles.PlayerId
import com.netflix.games.player.profiles.ProfileResult
import com.netflix.games.player.profiles.ProfileService
import com.netflix.games.util.LoggingContext
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.PreferenceEditor
import java.util.UUID

class LanguageProfileService(
    val platform: NetflixPlatform, val userAgent: UserAgent,
    val sessionIds: SessionIdProvider,
    analytics: AnalyticsSink,
    override val logger: NoOpLogger,
    label: String,
) : ProfileService, LoggingContext {

    override val tag: String get() = c_2.veQ("")

    /**
     * Codes compared against result errors. This class only produces -1, -2 and -3 itself; the
     * others are only matched against errors returned by requests.
     */
    companion object {
        private const val CODE_ERROR_NETWORK = -7
        private const val CODE_ERROR_PLATFORM_NOT_INITIALIZED = -2
        private const val CODE_ERROR_GENERAL = -1
        private const val CODE_ERROR_NRM = -3
        private const val CODE_ERROR_LIMIT_EXCEEDED = -2001
        private const val CODE_ERROR_PROFILE_NOT_FOUND = -2002
        private const val CODE_ERROR_PROFILE_SUBSCRIPTION_BLOCKED = -2003
    }

    val eventReporter = LanguageEventReporter(analytics)

    /**
     * Per-profile language cache backed by preferences; both fetchers are built with this service
     * as their argument.
     */
    val languageCache = ProfileSyncManager(
        PreferenceEditor(userAgent.clientContext.context), userAgent,
        GamesProfileFetcher(this),
        GamesLanguageFetcher(this)
    )

    /**
     * Runs once per instance: asks the system to report networks with internet capability to a
     * NetworkAvailableCallback bound to this service.
     */
    init {
        // Register for network availability changes.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val connectivityManager =
            userAgent.clientContext.context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.registerNetworkCallback(
            networkRequest,
            NetworkAvailableCallback(this)
        )
    }

    /**
     * Maps a caught exception to an error result that keeps its message: IllegalStateException
     * becomes CODE_ERROR_PLATFORM_NOT_INITIALIZED (-2), and anything else becomes
     * CODE_ERROR_GENERAL (-1). It never yields CODE_ERROR_NETWORK, so the cached paths below only
     * run when a request itself returns that code.
     */
    fun <T> Exception.toErrorResult(): NetflixResult<T> {
        logError("${c_2.veQ("")}${this.message}")
        val errorCode = when (this) {
            is IllegalStateException -> CODE_ERROR_PLATFORM_NOT_INITIALIZED
            else -> CODE_ERROR_GENERAL
        }
        return NetflixResult.withError(errorCode, this.message)
    }

    /**
     * Wrapper used by resetPreferredLanguage; a thrown exception becomes an error result instead
     * of propagating.
     */
    suspend fun requestLanguageReset(): NetflixResult<String> {
        return try {
            ResetLanguageRequest(userAgent).execute()
        } catch (e: Exception) {
            e.toErrorResult()
        }
    }

    /**
     * Same as the reset wrapper, passing the requested language code through to the request.
     */
    suspend fun requestLanguageSet(qlLanguage: String): NetflixResult<String> {
        return try {
            SetLanguageRequest(userAgent, qlLanguage).execute()
        } catch (e: Exception) {
            e.toErrorResult()
        }
    }

    /**
     * Logs the requested ids and runs the fetch only when the platform reports ready. It then logs
     * a per-profile and an overall status, and returns the raw result unchanged.
     */
    override suspend fun fetchProfiles(playerIds: Set<PlayerId>): NetflixResult<Map<PlayerId, ProfileResult>> {

        // Map PlayerId to string.
        val profileIds = playerIds.map { it.value }

        // logEvent
        val sessionId = sessionIds.getGamePlaySessionId()
        val identitiesRequestEvent = GetPlayerIdentitiesRequest(
            profileIds.toTypedArray(),
            sessionId
        )

        com.netflix.cl.Logger.logEvent(identitiesRequestEvent)

        // Execute fetch request of the profile.
        val result = when {
            // When the platform is not ready, the request is skipped and -2 is returned, which
            // maps to errorPlatformNotInitialized below.
            !platform.isReady() -> NetflixResult.withError(CODE_ERROR_PLATFORM_NOT_INITIALIZED, c_2.veQ(""))
            else -> try {
                FetchProfilesRequest(userAgent, profileIds).execute()
            } catch (e: Exception) {
                e.toErrorResult()
            }
        }
        // Data is read as a map keyed by string id; a null map, as in any error result, gives an
        // empty profile array in the event.
        val profiles = result.data as Map<String, ProfileResult>?

        // logEvent
        val errorCode = result.error?.code
        val profileResults = profiles?.values?.map { profileResult ->
            val playerIdentity = profileResult.profile?.run {
                PlayerIdentity(playerId)
            }
            // Per-profile status: -2002 is notFound, -2003 is unavailable, and any other code,
            // including none, counts as ok. Example: a profile with error code -2002 and a null
            // profile is logged as a null identity with notFound.
            val playerStatus = when (profileResult.error?.code) {
                CODE_ERROR_PROFILE_NOT_FOUND -> PlayerStatus.notFound
                CODE_ERROR_PROFILE_SUBSCRIPTION_BLOCKED -> PlayerStatus.unavailable
                else -> PlayerStatus.ok
            }
            PlayerIdentityResult(playerIdentity, playerStatus)
        }?.toTypedArray() ?: arrayOf()

        // Overall status comes from the top-level error: none is ok, -7 is network, -2 is not
        // initialized and -2001 is limit exceeded. A -1 from toErrorResult falls through to
        // errorUnknown.
        val serviceStatus = when (errorCode) {
            null -> PlayerIdentityServiceStatus.ok
            CODE_ERROR_NETWORK -> PlayerIdentityServiceStatus.errorNetwork
            CODE_ERROR_PLATFORM_NOT_INITIALIZED -> PlayerIdentityServiceStatus.errorPlatformNotInitialized
            CODE_ERROR_LIMIT_EXCEEDED -> PlayerIdentityServiceStatus.errorLimitExceeded
            else -> PlayerIdentityServiceStatus.errorUnknown
        }
        val identitiesResultEvent =
            GetPlayerIdentitiesResponse(serviceStatus, profileResults, sessionId)

        com.netflix.cl.Logger.logEvent(identitiesResultEvent)

        return result
    }

    // Resets the preferred language.
    override suspend fun resetPreferredLanguage(): NetflixResult<String> {

        // Log the preferred language event
        val requestId = UUID.randomUUID().toString()
        // The random requestId ties the start, cached and end events of this one call together.
        val sessionId = sessionIds.getGamePlaySessionId()

        val resetRequestEvent =
            PreferredLanguageReset(requestId, sessionId)

        com.netflix.cl.Logger.logEvent(resetRequestEvent)

        // Latency is timed from here, after the start event, and includes the request and any
        // caching.
        val startTime = SystemClock.elapsedRealtime()
        var isCached = false
        val currentProfileGuid = userAgent.currentProfileGuid
        // clearProfile runs for the current profile before the request, whatever the request's
        // outcome.
        if (currentProfileGuid != null) {
            languageCache.clearProfile(currentProfileGuid)
        }

        // Execute request.  If success, just return the result.
        var result = requestLanguageReset()

        // On a network error, store the change in the cache and report it as cached.
        if (result.error?.code == CODE_ERROR_NETWORK) {
            // The profile id is read again after the request; if none is set, the network failure
            // becomes CODE_ERROR_NRM (-3) instead of being cached.
            val currentProfileGuid = userAgent.currentProfileGuid
            if (currentProfileGuid != null) {
                val entry = ProfileLocale("", currentProfileGuid)
                // The entry is made current in memory, and one with the same values is persisted
                // through saveProfile.
                languageCache.currentProfile.set(ProfileLocale("", currentProfileGuid))
                languageCache.saveProfile(entry)

                // logEvent
                val sessionId = sessionIds.getGamePlaySessionId()
                com.netflix.cl.Logger.logEvent(
                    PreferredLanguageResetCached(requestId, sessionId)
                )

                isCached = true

                // We take the current profile's game default language and return it to the caller.
                val gameDefaultLanguage =
                    userAgent.currentProfile?.gameDefaultLanguage ?: c_2.veQ("")
                // A cached reset reports success, with the profile's game default language as
                // data.
                result = NetflixResult.withData(gameDefaultLanguage)
            } else {
                logError(c_2.veQ(""))
                result = NetflixResult.withError(
                    CODE_ERROR_NRM,
                    c_2.veQ("")
                )
            }
        }

        // logEvent
        val sessionId2 = sessionIds.getGamePlaySessionId()
        val latencyMs = (SystemClock.elapsedRealtime() - startTime)
        // The end event carries the error message and code as text, whether the change was cached,
        // and the latency. On the cached path both error fields are null because the result was
        // replaced with data.
        val resetResultEvent = PreferredLanguageResetEnd(
            result.error?.message,
            isCached,
            1L,
            result.error?.code?.toString(),
            latencyMs,
            requestId,
            sessionId2
        )

        com.netflix.cl.Logger.logEvent(resetResultEvent)

        // Any error other than -7 is returned unchanged.
        return result
    }

    // Sets a new preferred language.
    override suspend fun setPreferredLanguage(qlLanguageCode: String): NetflixResult<String> {

        // Log the preferred language event
        val requestId = UUID.randomUUID().toString()
        // Unlike reset, timing starts before the start event is logged.
        val startTime = SystemClock.elapsedRealtime()

        val sessionId = sessionIds.getGamePlaySessionId()
        val setRequestEvent =
            PreferredLanguageSet(qlLanguageCode, requestId, sessionId)

        com.netflix.cl.Logger.logEvent(setRequestEvent)

        var isCached = false
        val currentProfileGuid = userAgent.currentProfileGuid
        // Same order as reset: the cached entry is cleared first, so only a network failure stores
        // a new one.
        if (currentProfileGuid != null) {
            languageCache.clearProfile(currentProfileGuid)
        }

        // Execute request.  If success, just return the result.
        var result = requestLanguageSet(qlLanguageCode)

        // On a network error, store the change in the cache and report it as cached.
        if (result.error?.code == CODE_ERROR_NETWORK) {
            val currentProfileGuid = userAgent.currentProfileGuid
            if (currentProfileGuid != null) {
                // On network failure, the requested code is cached for the profile and echoed back
                // as success. Example: a set that fails with -7 returns the same code with
                // isCached true.
                val entry = ProfileLocale(qlLanguageCode, currentProfileGuid)
                languageCache.currentProfile.set(entry)
                languageCache.saveProfile(entry)
                isCached = true

                // logEvent
                val sessionId2 = sessionIds.getGamePlaySessionId()
                com.netflix.cl.Logger.logEvent(
                    PreferredLanguageSetCached(qlLanguageCode, requestId, sessionId2)
                )

                // We just pass in the language that we set to be the new language.
                result = NetflixResult.withData(qlLanguageCode)
            } else {
                // Without a current profile there is nowhere to cache, so the network failure is
                // replaced by CODE_ERROR_NRM (-3).
                logError(c_2.veQ(""))
                result = NetflixResult.withError(
                    CODE_ERROR_NRM,
                    c_2.veQ("")
                )
            }
        }

        // logEvent
        val sessionId3 = sessionIds.getGamePlaySessionId()
        val latencyMs = (SystemClock.elapsedRealtime() - startTime)
        // Same end event as reset, plus the requested code; when isCached is true, both error
        // fields are null.
        com.netflix.cl.Logger.logEvent(
            PreferredLanguageSetEnd(
                qlLanguageCode,
                result.error?.message,
                isCached,
                1L,
                result.error?.code?.toString(),
                latencyMs,
                requestId,
                sessionId3
            )
        )

        // Errors other than -7 reach the caller exactly as the request returned them.
        return result
    }
}
