/*
 * Requests a language reset from the service and maps no error to OK, code -7 to EXPIRED, anything
 * else to ERROR.
 */
package app.profilesync

class GamesProfileFetcher(private val service: LanguageProfileService) : ProfileFetcher {
    override suspend fun fetch(): SyncOutcome {
        val call = service.requestLanguageReset()
        return when {
            call.error == null -> SyncOutcome.OK
            call.error?.code == -7 -> SyncOutcome.EXPIRED
            else -> SyncOutcome.ERROR
        }
    }
}
