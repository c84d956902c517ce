/*
 * Pairs an explicit status with an achievement, so a result can carry an achievement under any
 * status. Equality and hashing use both fields, in the same order.
 */
package app.achievements

import com.netflix.games.progression.achievements.Achievement

/**
 * Single achievement result that carries a status together with the achievement.
 */
internal class StatusAchievementResult(
    override val status: AchievementStatus2,
    override val achievement: Achievement

) : AchievementResult {

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is StatusAchievementResult -> false
            status != other.status -> false
            achievement != other.achievement -> false
            else -> true
        }

    /**
     * Combines the two hashes with the usual multiplier of 31, so that equal status and
     * achievement pairs always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + achievement.hashCode()
        return result
    }

    /**
     * Output is a decoded prefix, the status, a decoded separator, the achievement and a closing
     * ')'.
     */
    override fun toString(): String =
        StringBuilder(toStringPrefix)
            .append(status)
            .append(separator)
            .append(achievement)
            .append(')')
            .toString()

    companion object {

        private var separator: String = AchievementsContinuation.decode("")
        private var toStringPrefix: String = AchievementsContinuation.decode("")
    }
}
