package achievements.sync

import com.netflix.games.progression.achievements.Achievement

/** The achievement the game is answered with when the row of [toAchievement]'s id can't be given: locked. */
object AchievementPlaceholders {
    @JvmStatic
    fun toAchievement(achievementId: String): Achievement = Achievement(achievementId, true)
}
