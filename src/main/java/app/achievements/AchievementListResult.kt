/*
 * Wraps a successfully fetched list of achievements; the status is fixed at SUCCESS, so equality
 * and hashing look at the list alone.
 */
package app.achievements

import app.graphql.schema.ListFormatter
import com.netflix.games.progression.achievements.Achievement

/**
 * Achievements payload that carries a list of achievements with the OK status.
 */
internal class AchievementListResult(
    override val achievements: List<Achievement>
) : OptionalPayloadAdapter {

    override val status: AchievementStatus2
        get() = AchievementStatus2.SUCCESS

    /**
     * Two results with equal lists are equal even if they are different instances, because the
     * status is the same for every instance of this class.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is AchievementListResult -> false
            achievements != other.achievements -> false
            else -> true
        }

    override fun hashCode(): Int = achievements.hashCode()

    /**
     * Output is a decoded prefix, then the list as formatted by ListFormatter, then a closing ')'.
     */
    override fun toString(): String =
        ListFormatter.appendPair(StringBuilder(toStringPrefix), achievements, ')')

    companion object {

        private var toStringPrefix: String = AchievementsContinuation.decode("")
    }
}
