package app.profilesync

/**
 * Sends the cached preferred language of the current profile.
 */
interface LanguageFetcher {
    suspend fun fetchLanguage(languageCode: String): SyncOutcome
}
