/*
 * Marks achievements completed for the current profile and reads achievements back, both keyed by
 * the user agent's profile GUID. pushAchievements loads stored entries, rewrites the unlockable
 * ones as completed with the current time, saves them, and then uploads through SyncHelper unless
 * persistOnly is set. fetchAchievements runs AchievementRefresher before reading entries from the
 * repository. With no user agent or profile, push changes nothing and fetch returns an empty list.
 */
package achievements.sync

import android.content.Context
import app.achievements.reporting.AchievementReporter
import app.achievements.remote.AchievementAdb as GraphQlSourceHolder
import app.achievements.DateFormats
import app.achievements.query.AchievementRepository as AchievementDataSource
import app.achievements.query.AchievementStatus2
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.mediaclient.service.user.UserAgent

class AchievementSyncer(
    val context: Context,
    val userAgent: UserAgent?,
    val repository: AchievementDataSource,
    val localStore: GraphQlSourceHolder,
    val remoteStore: AchievementReporter,
) {
    // Marks the matching stored entries as completed, then uploads them unless persistOnly is set.
    suspend fun pushAchievements(
        achievements: ArrayList<AchievementEntry>,
        persistOnly: Boolean,
    ) {
        val x =
            userAgent
                ?.currentProfileGuid
                ?.let { profileGuid ->
                    val entries = repository.loadByIds(profileGuid, achievements.map { it.title })
                    // Only entries whose current type passes canUnlock are rewritten; a null
                    // lookup leaves x null, so nothing is replaced.
                    entries?.filter { entry -> AchievementStatus2.canUnlock(entry.type) }
                        ?.map { item ->
                            val completed = AchievementStatus2.COMPLETED
                            val endTime = DateFormats.holder.now()
                            item.copy(type = completed, endTime = endTime)
                        }
                }
        if (x != null) {
            repository.replaceAll(x)
        }

        if (!persistOnly) {
            val profileGuid = userAgent?.getCurrentProfileGuid()
            if (profileGuid != null) {
                // This runs after replaceAll, so the repository already holds the completed
                // entries.
                SyncHelper.performUploadSync(profileGuid, repository, localStore, remoteStore)
            }
        }
    }

    suspend fun fetchAchievements(): List<AchievementEntry> {
        val profileGuid = userAgent?.getCurrentProfileGuid() ?: return emptyList()
        AchievementRefresher.refresh(profileGuid, context, repository, localStore)
        return repository.removeEntries(profileGuid)
    }
}
