package app.achievements

import com.netflix.games.progression.achievements.Achievement

/**
 * The outcome of a request for one achievement: its status and, when known, the achievement.
 */
interface AchievementResult {
    val status: AchievementStatus2
    val achievement: Achievement?
}
