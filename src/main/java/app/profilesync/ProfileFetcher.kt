package app.profilesync

/**
 * Sends the cached reset of the current profile's preferred language.
 */
interface ProfileFetcher {
    suspend fun fetch(): SyncOutcome
}
