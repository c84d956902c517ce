package achievements.sync

import achievements.sync2.AchievementFetcher
import android.content.Context
import app.achievements.AchievementStatus2
import app.achievements.query.AchievementRepository as AchievementStore
import app.achievements.query.AchievementStatus2 as AchievementState
import app.achievements.remote.AchievementAdb
import com.netflix.mediaclient.Log

/**
 * Brings a profile's stored achievements up to date with the server's list. A row unlocked here whose
 * unlock hasn't reached the server yet keeps its state. Without the GraphQL repository, or when the
 * request fails, the stored rows stay as they are.
 */
object AchievementRefresher {

    suspend fun refresh(profileGuid: String, context: Context, store: AchievementStore, source: AchievementAdb) {
        val repository = source.repository ?: return
        val result = AchievementFetcher(profileGuid, repository, source.callback).fetchAchievements()
        val fetched = result.achievements
        if (result.status != AchievementStatus2.SUCCESS || fetched == null) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + result.status)
            return
        }
        val stored = store.loadEntry(profileGuid).associateBy { it.title }
        store.syncEntries(fetched.map { entry ->
            val local = stored[entry.title]
            if (local != null && AchievementState.canUnlock(entry.type) &&
                (AchievementState.isPending(local.type) || AchievementState.needsRetry(local.type))
            ) local else entry
        })
    }
}
