package app.achievements

import com.netflix.games.progression.achievements.Achievement

/**
 * The outcome of a request for the achievement list: its status and the achievements (empty when
 * the request failed).
 */
interface OptionalPayloadAdapter {
    val status: AchievementStatus2
    val achievements: List<Achievement>
}
