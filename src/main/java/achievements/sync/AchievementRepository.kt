/*
 * Resolves one achievement for a profile from the local store and, when it is not yet confirmed as
 * unlocked, submits an unlock through the remote uploader and records the outcome locally.
 * loadAchievement is the entry point. With forceRefresh it delegates to fetchEntryForProfile for a
 * store-only read. Otherwise it calls ensureSynced, marks the entry pending, submits it through
 * UnlockRequest and passes the results to resolveEntries. Both read paths capture the profile GUID
 * before working and return PROFILE_CHANGED if it differs afterwards. Every failure carries a
 * placeholder achievement built from the key or the entry title.
 */
package achievements.sync

import android.content.Context
import com.netflix.games.progression.achievements.Achievement
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.flow.first
import app.achievements.StatusAchievementResult as AchievementFailure
import app.achievements.AchievementResult as AchievementOutcome
import app.achievements.AchievementStatus2
import app.achievements.SingleAchievementResult as AchievementSuccess
import com.netflix.mediaclient.util.Clock
import achievements.sync2.AchievementResult
import app.achievements.remote.AchievementAdb as AchievementUploader
import app.achievements.remote.AchievementAdb as RemoteAchievementUploader
import achievements.sync2.UnlockSubmitter as UnlockRequest
import app.achievements.query.AchievementStatus2 as AchievementState
import app.achievements.query.AchievementRepository as AchievementStore

class AchievementRepository(
    val context: Context,
    val userAgent: UserAgent,
    val achievementSource: AchievementStore,
    val graphQlSource: AchievementUploader
) {

    /**
     * The store is read only when loadSnapshot returns true; otherwise the result is NOT_FOUND.
     * Only one entry shapes a success. If any loaded entry needs a retry, the first updated entry
     * is reported; otherwise the first loaded entry is. For example, loaded [A ok, B retry] syncs
     * [B as PENDING] and reports B.
     */
    suspend fun fetchEntryForProfile(profileGuid: String, key: String): AchievementOutcome {
        Log.d(StringDecoder.decode(""), StringBuilder(StringDecoder.decode("")).append(key).toString())
        val userAgent = userAgent
        val currentProfileGuid = userAgent.getCurrentProfileGuid()
        if (achievementSource.loadSnapshot()) {
            val loaded = achievementSource.loadByIds(profileGuid, listOf(key))
            if (loaded.isEmpty()) {
                return AchievementFailure(AchievementStatus2.NOT_FOUND, AchievementPlaceholders.toAchievement(key))
            }
            // Mark entries that need a retry as pending, stamped with the current time.
            val overrides = loaded.filter { AchievementState.needsRetry(it.type) }
            val updated = overrides.map {
                it.copy(progress = Clock.now(), type = AchievementState.PENDING)
            }
            val result: AchievementOutcome = if (updated.isEmpty()) {
                val entry = loaded.first()
                AchievementSuccess(Achievement(entry.title, AchievementState.canUnlock(entry.type)))
            } else {
                // Only the retried entries are written back; entries that need no retry are left
                // untouched.
                achievementSource.syncEntries(updated)
                val entry = updated.first()
                AchievementSuccess(Achievement(entry.title, AchievementState.canUnlock(entry.type)))
            }
            // Discard the result if the active profile changed meanwhile.
            if (userAgent.getCurrentProfileGuid() != currentProfileGuid) {
                return AchievementFailure(AchievementStatus2.PROFILE_CHANGED, AchievementPlaceholders.toAchievement(key))
            }
            return result
        }
        return AchievementFailure(AchievementStatus2.NOT_FOUND, AchievementPlaceholders.toAchievement(key))
    }

    /**
     * The first emitted synced count decides, and first() suspends until the flow emits. A count
     * of zero or less triggers a full refresh from the remote source.
     */
    suspend fun ensureSynced(profileGuid: String) {
        val synced = achievementSource.observeSyncedCount(profileGuid).first()
        if (synced > 0) {
            return
        }
        AchievementRefresher.refresh(profileGuid, context, achievementSource, graphQlSource)
    }

    /**
     * A null profile GUID returns NO_PROFILE before any store access.
     */
    suspend fun loadAchievement(key: String, forceRefresh: Boolean): AchievementOutcome {
        val guid = userAgent.getCurrentProfileGuid()
            ?: return AchievementFailure(AchievementStatus2.NO_PROFILE, AchievementPlaceholders.toAchievement(key))
        if (forceRefresh) {
            return fetchEntryForProfile(guid, key)
        }
        val currentProfileGuid = userAgent.getCurrentProfileGuid()
        // Syncing first means an empty store is filled before the key is looked up. Otherwise a
        // never-refreshed profile would report NOT_FOUND.
        ensureSynced(guid)
        val entries = achievementSource.loadByIds(guid, listOf(key)).firstOrNull()
            ?: return AchievementFailure(AchievementStatus2.NOT_FOUND, AchievementPlaceholders.toAchievement(key))
        // Already-synced unlocks return at once, with no write or upload.
        if (AchievementState.isUnlockSynced(entries.type)) {
            return AchievementSuccess(Achievement(entries.title, AchievementState.canUnlock(entries.type)))
        }
        // A pending entry keeps its progress value. Any other unsynced entry is reset to progress
        // 0 and PENDING before submission.
        val updated = if (AchievementState.isPending(entries.type)) {
            entries
        } else {
            entries.copy(progress = 0L, type = AchievementState.PENDING)
        }
        // The pending state is stored before submission starts, so it is already in the store when
        // the upload runs.
        achievementSource.insert(updated)
        val achievements = listOf(updated)
        val uploader = graphQlSource as RemoteAchievementUploader
        val repository = uploader.repository
        val results = if (repository == null) {
            // Without a GraphQL repository every entry is reported as unavailable.
            val unsent = ArrayList<AchievementResult>()
            achievements.map { unsent.add(AchievementResult.StatusErrorResult(AchievementStatus2.UNAVAILABLE, it)) }
            unsent
        } else {
            UnlockRequest(guid, achievements, repository, uploader.callback).submitUnlocks()
        }
        // The updated entry is passed as the fallback. Its title labels failures, and it is copied
        // when an error must be recorded.
        val outcome = resolveEntries(results, guid, updated)
        // Discard the result if the active profile changed meanwhile.
        if (userAgent.getCurrentProfileGuid() != currentProfileGuid) {
            return AchievementFailure(AchievementStatus2.PROFILE_CHANGED, AchievementPlaceholders.toAchievement(key))
        }
        return outcome
    }

    /**
     * Only the first result is used, and an empty list yields NOT_FOUND.
     */
    suspend fun resolveEntries(
        results: List<AchievementResult>,
        guid: String,
        old: AchievementEntry
    ): AchievementOutcome {
        if (results.isEmpty()) {
            return AchievementFailure(AchievementStatus2.NOT_FOUND, AchievementPlaceholders.toAchievement(old.title))
        }
        val first = results.first()
        return if (first.status == AchievementStatus2.SUCCESS) {
            val achievement = first.achievement
                ?: return AchievementFailure(first.status, AchievementPlaceholders.toAchievement(old.title))
            // The returned achievement is inserted before removeEntries runs for the whole
            // profile, and the success is built from that returned achievement.
            achievementSource.insert(achievement)
            achievementSource.removeEntries(guid)
            AchievementSuccess(Achievement(achievement.title, AchievementState.canUnlock(achievement.type)))
        } else {
            // NOT_FOUND and INVALID delete the entry by the returned title, and nothing is deleted
            // when no achievement came back. Any other status, such as UNAVAILABLE when no
            // repository exists, stores the old entry as FAILED, stamped with the current time.
            if (first.status == AchievementStatus2.NOT_FOUND || first.status == AchievementStatus2.INVALID) {
                first.achievement?.let {
                    achievementSource.removeEntry(guid, it.title)
                }
            } else {
                val entry = old.copy(progress = Clock.now(), type = AchievementState.FAILED)
                achievementSource.insert(entry)
            }
            AchievementFailure(first.status, AchievementPlaceholders.toAchievement(old.title))
        }
    }
}
