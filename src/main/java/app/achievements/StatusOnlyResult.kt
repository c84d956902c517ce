/*
 * Carries a status with an achievements list that is always empty; equality and hashing depend
 * only on the status.
 */
package app.achievements

import com.netflix.games.progression.achievements.Achievement

/**
 * Achievements payload that carries only a status and no achievements.
 */
internal class StatusOnlyResult(
    override val status: AchievementStatus2
) : OptionalPayloadAdapter {

    /**
     * Each read returns an empty list rather than null, so callers can iterate over it without a
     * null check.
     */
    override val achievements: List<Achievement>
        get() = emptyList()

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is StatusOnlyResult -> false
            else -> status == other.status
        }

    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String =
        StringBuilder(toStringPrefix)
            .append(status)
            .append(')')
            .toString()

    companion object {

        private var toStringPrefix: String = AchievementsContinuation.decode("")
    }
}
