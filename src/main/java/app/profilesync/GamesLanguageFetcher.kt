/*
 * Asks the service to set a language by code and maps the call's error to OK, EXPIRED (code -7) or
 * ERROR.
 */
package app.profilesync

class GamesLanguageFetcher(private val service: LanguageProfileService) : LanguageFetcher {
    override suspend fun fetchLanguage(languageCode: String): SyncOutcome {
        val call = service.requestLanguageSet(languageCode)
        return when {
            call.error == null -> SyncOutcome.OK
            call.error?.code == -7 -> SyncOutcome.EXPIRED
            else -> SyncOutcome.ERROR
        }
    }
}
