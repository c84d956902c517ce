package achievements.sync

import android.content.Context
import achievements.report.AchievementReporter
import achievements.sync2.GraphQlSourceHolder
import app.achievements.DateFormats
import app.achievements.query.AchievementDataSource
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
                    val entries = repository.loadByIds(profileGuid, achievements)
                    entries?.filter { entry -> AchievementStatus2.canUnlock(entry.status) }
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
                SyncHelper.performUploadSync(profileGuid, repository, localStore, remoteStore)
            }
        }
    }

    suspend fun fetchAchievements(): List<AchievementEntry> {
        val profileGuid = userAgent?.getCurrentProfileGuid() ?: return emptyList()
        AchievementStatusFlow.refresh(profileGuid, context, repository, localStore)
        return repository.removeEntries(profileGuid)
    }
}
