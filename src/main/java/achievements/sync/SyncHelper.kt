/*
 * Uploads a profile's stored unlocks that are still pending or due for retry, then updates the
 * local store from each per-achievement answer. An accepted row is stored as returned, a NOT_FOUND
 * or INVALID row is deleted, and any other outcome stores the row as FAILED, stamped with the
 * current time.
 */
package achievements.sync

import achievements.sync2.UnlockSubmitter
import app.achievements.AchievementStatus2
import app.achievements.query.AchievementRepository as AchievementStore
import app.achievements.query.AchievementStatus2 as AchievementState
import app.achievements.remote.AchievementAdb
import app.achievements.reporting.AchievementReporter
import com.netflix.mediaclient.util.Clock

/** Sends the unlocks stored for a profile that haven't reached the server, and stores its answers. */
object SyncHelper {

    suspend fun performUploadSync(
        profileGuid: String,
        repository: AchievementStore,
        localStore: AchievementAdb,
        remoteStore: AchievementReporter,
    ) {
        // Without the GraphQL repository nothing can be sent, so every stored row is left as it
        // is.
        val graphQlRepository = localStore.repository ?: return
        val unsent = repository.loadEntry(profileGuid)
            .filter { AchievementState.isPending(it.type) || AchievementState.needsRetry(it.type) }
        if (unsent.isEmpty()) {
            return
        }
        for (result in UnlockSubmitter(profileGuid, unsent, graphQlRepository, remoteStore).submitUnlocks()) {
            // An answer without an achievement can't be matched to a stored row, so it is skipped.
            val entry = result.achievement ?: continue
            when (result.status) {
                AchievementStatus2.SUCCESS -> repository.insert(entry)
                AchievementStatus2.NOT_FOUND, AchievementStatus2.INVALID -> repository.removeEntry(profileGuid, entry.title)
                else -> repository.insert(entry.copy(progress = Clock.now(), type = AchievementState.FAILED))
            }
        }
    }
}
