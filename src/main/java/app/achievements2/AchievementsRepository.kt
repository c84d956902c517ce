package app.achievements2

import app.achievements.AchievementSync
import app.achievements.DateFormats
import app.achievements.query.AchievementStatus2
import app.slots.AchievementsSource
import app.slots.SlotList
import achievements.sync.AchievementStatusFlow
import achievements.sync.AchievementSyncer
import app.achievements.status.DefaultStatus
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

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
            val keys = keyTable ?: CharArray(Short.MAX_VALUE.toInt()).also {
                keyTable = it
                var k = 0x03
                for (i in it.indices) {
                    k = (k + (k xor i) + 0x0F) % 0x3F
                    it[i] = k.toChar()
                }
            }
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
        val rules = AchievementStatus2.rules

        val iconUrl = if (rules.isLocked(type)) iconUrl ?: "" else unlockedIconUrl ?: ""
        val category = if (rules.isLocked(type)) category else group

        return Achievement(
            title = title,
            description = desc,
            iconUrl = iconUrl,
            categoryDescription = category,
            unlockStatus = if (rules.isLocked(type)) {
                AchievementStatus.LockedStatus(DefaultStatus.instance, rules.isHidden(type))
            } else {
                AchievementStatus.UnlockedStatus(
                    unlockDate = startTime?.let { DateFormats.holder.toDate(it) },
                    isNotified = rules.isNotified(type)
                )
            }
        )
    }

    override fun observeCount(): Flow<AchievementCount> {
        return (syncer as AchievementSync?)?.let {
            AchievementStatusFlow(it.context, it.database, it.gameId, it.playerId).observeCount()
        } ?: flowOf(AchievementCount(0, 0))
    }

    override fun observeAchievements(slots: SlotList): Flow<List<Achievement>> {
        return (syncer as AchievementSync?)?.let {
            AchievementStatusFlow(it.context, it.database, it.gameId, it.playerId).observeAchievements(slots)
        }?.let {
            AchievementMappingFlow(it, this@AchievementsRepository)
        } ?: flowOf(emptyList())
    }

    suspend fun updateAchievements(providedAchievements: ArrayList<AchievementEntry>) {
        (syncer as AchievementSync?)?.let {
            val context = it.context
            AchievementSyncer(context, it.database, it.gameId, it.playerId, it.client)
                .updateAchievements(providedAchievements, DateFormats.holder.fromContext(context))
        }
    }

    suspend fun getAchievements(): List<Achievement> {
        return (syncer as AchievementSync?)?.let {
            AchievementSyncer(it.context, it.database, it.gameId, it.playerId, it.client).getLastAchievements()
        }?.map { it.toAchievement() }
            .orEmpty()
    }
}
