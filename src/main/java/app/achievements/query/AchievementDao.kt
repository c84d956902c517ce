package app.achievements.query

import com.netflix.games.progression.achievements.db.AchievementEntry
import kotlinx.coroutines.flow.Flow

/**
 * The achievements DAO handed out by
 * [com.netflix.games.progression.achievements.db.AchievementDatabase.achievementDao];
 * its implementation is [AchievementDatabase2], whose queries the package's callables run.
 */
interface AchievementDao {
    /** The rows of the category, observed. */
    fun getForCategory(category: String): Flow<List<AchievementEntry>>

    /** The rows of the category whose states are among [states] (ordinals), observed. */
    fun getForCategoryAndSlots(category: String, states: List<Int>): Flow<List<AchievementEntry>>

    /** The rows of the key, observed. */
    fun getForKey(key: String): Flow<List<AchievementEntry>>

    /** The rows of the key id, observed. */
    fun getKeys(keyId: String): Flow<List<AchievementEntry>>

    /** Stores the rows, replacing those with the same keys. */
    fun replaceEntries(vararg entries: AchievementEntry)

    fun deleteExactById(id: String)

    fun deleteExactByIds(id: String, keys: List<String>)

    fun insertEntries(id: String, ids: List<String>)

    /** The rows of the category. */
    fun getCategoryRows(category: String): List<AchievementEntry>

    fun deleteGroupByType(category: String)
}
