/*
 * Serves the current profile's stored achievement rows to the UI as Achievement models. Each
 * public call first resolves the profile through the platform's UserAgent and then reaches storage
 * through syncer cast to AchievementSync. A non-null syncer must be an AchievementSync, or that
 * cast throws. The observe methods read flows from the sync repository, and updateAchievements and
 * getAchievements build an AchievementSyncer to push or fetch. A missing profile or source yields
 * empty results.
 */
package app.achievements2

import app.achievements.AchievementSync
import app.achievements.query.AchievementStatus2
import app.achievements.reporting.AchievementErrorReporter
import app.slots.AchievementsSource
import app.slots.SlotList
import achievements.sync.AchievementSyncer
import app.achievements.status.DefaultStatus
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import java.util.Date

class AchievementsRepository(val syncer: AchievementsSource?) : AchievementsRepo {

    companion object {
        var keyTable: CharArray? = null
        var keySeed = 4879

        private var entryCheckMessage = ""
        private var illegalStateMessage = ""
        private var filterCheckMessage = ""

        init {
            initStrings(false)
        }

        fun initStrings(z: Boolean) {
            if (z) initStrings(false)
            entryCheckMessage = xorDecode("")
            illegalStateMessage = xorDecode("")
            filterCheckMessage = xorDecode("")
        }

        /**
         * Decodes a string by XOR with a lazily generated key table.
         */
        fun xorDecode(s: String): String {
            // The table is built on the first call and then reused by every later call. Each entry
            // comes from a running k that % 0x3F keeps in 0..62.
            val keys = keyTable ?: CharArray(Short.MAX_VALUE.toInt()).also {
                keyTable = it
                var k = 0x03
                for (i in it.indices) {
                    k = (k + (k xor i) + 0x0F) % 0x3F
                    it[i] = k.toChar()
                }
            }
            // Char i is XORed with key i, so applying this twice gives back the input. Input
            // longer than the table's 32767 chars would index past its end and throw.
            return s.toCharArray().mapIndexed { i, ch -> (ch.code xor keys[i].code).toChar() }
                .toCharArray().concatToString()
        }
    }

    /**
     * Maps a database entry to its UI model.
     */
    fun AchievementEntry.toAchievement(): Achievement {
        val desc = description ?: ""
        val type = this@toAchievement.type
        // not unlocked yet: locked, hidden, or its unlock failed
        val locked = AchievementStatus2.canUnlock(type)

        // A locked row shows iconUrl and an unlocked row shows unlockedIconUrl, and a null URL
        // becomes "".
        val iconUrl = if (locked) iconUrl ?: "" else unlockedIconUrl ?: ""

        // the row's title is the achievement's key (the syncer looks rows up by it)
        return Achievement(
            key = title,
            title = title,
            description = desc,
            iconUrl = iconUrl,
            status = if (locked) {
                // The flag is true only for HIDDEN, so a lockable row of any other type stays
                // visible.
                AchievementStatus.LockedStatus(DefaultStatus.instance, type == AchievementStatus2.HIDDEN)
            } else {
                // A null startTime gives a null date, and only READ rows count as notified.
                AchievementStatus.UnlockedStatus(
                    unlockedDate = startTime?.let { Date(it) },
                    notified = type == AchievementStatus2.READ
                )
            }
        )
    }

    /** The platform's user agent: the achievements shown are those of its current profile. */
    private fun userAgent(): UserAgent? =
        NetflixPlatformProvider.getNetflixPlatform()?.agentManager?.getAgent(UserAgent::class.java) as UserAgent?

    /** The stored achievements of the current profile: how many are unlocked, of how many. */
    override fun observeCount(): Flow<AchievementCount> {
        val profileGuid = userAgent()?.currentProfileGuid
        // takeIf drops the source when there is no profile, so the !! below runs only with a guid.
        // The fallback emits a single (0, 0). For example, 5 rows of which 2 can still unlock give
        // AchievementCount(3, 5).
        return (syncer as AchievementSync?)?.takeIf { profileGuid != null }?.let {
            it.syncRepository.observeAll(profileGuid!!)
                .map { entries -> AchievementCount(entries.count { entry -> !AchievementStatus2.canUnlock(entry.type) }, entries.size) }
        } ?: flowOf(AchievementCount(0, 0))
    }

    override fun observeAchievements(slots: SlotList): Flow<List<Achievement>> {
        val profileGuid = userAgent()?.currentProfileGuid
        return (syncer as AchievementSync?)?.takeIf { profileGuid != null }?.let {
            it.syncRepository.observeFiltered(profileGuid!!, slots)
        }?.let {
            // Without a profile or source, the fallback flow emits one empty list.
            AchievementMappingFlow(it, this@AchievementsRepository)
        } ?: flowOf(emptyList())
    }

    /** Marks the given achievements unlocked for the current profile and uploads them. */
    suspend fun updateAchievements(providedAchievements: ArrayList<AchievementEntry>) {
        // Without a user agent or an AchievementSync source, nothing is pushed.
        val agent = userAgent() ?: return
        (syncer as AchievementSync?)?.let {
            val context = agent.context
            // A new AchievementSyncer is built on each call from the agent and the source's
            // repositories.
            AchievementSyncer(context, agent, it.syncRepository, it.graphQlSource, AchievementErrorReporter())
                .pushAchievements(providedAchievements, false)
        }
    }

    suspend fun getAchievements(): List<Achievement> {
        val agent = userAgent() ?: return emptyList()
        return (syncer as AchievementSync?)?.let {
            // Fetched rows go through toAchievement, and a missing agent or source gives an empty
            // list.
            AchievementSyncer(agent.context, agent, it.syncRepository, it.graphQlSource, AchievementErrorReporter()).fetchAchievements()
        }?.map { it.toAchievement() }
            .orEmpty()
    }
}
