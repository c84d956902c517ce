/*
 * Wraps one successfully fetched achievement; the status is always SUCCESS, so equality and
 * hashing depend only on the achievement.
 */
package app.achievements

import com.netflix.games.progression.achievements.Achievement

/**
 * Single achievement result that carries an achievement with the OK status.
 */
internal class SingleAchievementResult(
    override val achievement: Achievement
) : AchievementResult {

    override val status: AchievementStatus2
        get() = AchievementStatus2.SUCCESS

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is SingleAchievementResult -> false
            // Achievements are compared with their own equals, so two wrappers of equal
            // achievements are equal.
            achievement != other.achievement -> false
            else -> true
        }

    override fun hashCode(): Int = achievement.hashCode()

    /**
     * Output is a decoded prefix, then the achievement's toString, then a closing ')'.
     */
    override fun toString(): String =
        StringBuilder(toStringPrefix).append(achievement).append(')').toString()

    companion object {

        private var toStringPrefix: String = AchievementsContinuation.decode("")
    }
}
