/*
 * Serves the game's profile calls. The current profile is read synchronously from the data source
 * on the caller's thread. Fetching profiles and setting or resetting the language go to the
 * profile service in coroutines launched in coroutineContext, IO by default. Every result,
 * failures included, is logged and then handed to the game's callback on the main thread.
 */
package com.netflix.games.player.profiles

import app.profilesync.ProfileDataSource
import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [ProfilesApi] over the current profile's data source and the profile service; the service's
 * calls run in [coroutineContext] and their results reach the callbacks on the main thread.
 */
internal class ProfilesApiImpl(
    private val profileDataSource: ProfileDataSource,
    private val profileService: ProfileService,
    override val logger: Logger,
    override val tag: String = "",
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
) : ProfilesApi, CoroutineScope, LoggingContext {

    /**
     * Returns on the caller's thread; a failure is logged and returned as is.
     */
    override fun getCurrentProfile(): NetflixResult<CurrentProfile> =
        logFailure(profileDataSource.getCurrentProfile())

    override fun getProfiles(playerIds: Set<PlayerId>, callback: Callback<Map<PlayerId, ProfileResult>>) {
        // The service call suspends in the launched coroutine, so this method returns before the
        // callback runs.
        launch { deliver(callback, logFailure(profileService.fetchProfiles(playerIds))) }
    }

    override fun setPreferredLanguage(languageCode: String, callback: Callback<String>) {
        launch { deliver(callback, logFailure(profileService.setPreferredLanguage(languageCode))) }
    }

    override fun resetPreferredLanguage(callback: Callback<String>) {
        launch { deliver(callback, logFailure(profileService.resetPreferredLanguage())) }
    }

    private suspend fun <T> deliver(callback: Callback<T>, result: NetflixResult<T>) {
        // Switches to the main thread only for the callback, then returns to coroutineContext.
        withContext(Dispatchers.Main) { callback.onResult(result) }
    }
}
