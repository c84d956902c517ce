/*
 * Models the outcome of a list request in two forms: a list with SUCCESS status, or a status with
 * an optional list that defaults to null. Each variant's companion init sets
 * AchievementFetcher.seed to 8628 and fills its lateinit toString text through decodeString before
 * toString can read it.
 */
package achievements.sync2

import app.achievements.AchievementStatus2
import app.graphql.schema.ListFormatter
import com.netflix.games.progression.achievements.db.AchievementEntry

sealed interface AchievementListResult {
    val status: AchievementStatus2
    val achievements: List<AchievementEntry>?

    data class PlainAchievementListResult(override val achievements: List<AchievementEntry>?) :
        AchievementListResult {
        // Fixed for this variant; failures use StatusListResult instead.
        override val status = AchievementStatus2.SUCCESS

        // ListFormatter.appendPair adds the list and the closing ')' after the prefix.
        override fun toString() = ListFormatter.appendPair(StringBuilder(toStringPrefix), achievements, ')')

        private companion object {
            private lateinit var toStringPrefix: String

            // With z true it runs the same assignment twice; either way, toStringPrefix ends up
            // assigned.
            fun initStrings(z: Boolean) {
                if (z) initStrings(false)
                val ds6 = ""
                toStringPrefix = AchievementFetcher.decodeString(ds6)
            }
            init {
                AchievementFetcher.seed = 8628
                initStrings(false)
            }
        }
    }

    /**
     * Keeps the generated copy() as restricted as the internal constructor.
     */
    @ConsistentCopyVisibility
    data class StatusListResult internal constructor(
        override val status: AchievementStatus2,
        override val achievements: List<AchievementEntry>? = null
    ) : AchievementListResult {

        /**
         * Text is prefix, status and suffix, followed by the list and ')' from appendPair.
         */
        override fun toString(): String =
            ListFormatter.appendPair(
                StringBuilder(
                    toStringPrefix
                ).append(status).append(toStringSuffix),
                achievements,
                ')'
            )

        internal companion object {
            private lateinit var toStringPrefix: String
            private lateinit var toStringSuffix: String

            // Must run before toString, because reading an unassigned lateinit field throws.
            fun initStrings(z: Boolean) {
                if (z) initStrings(false)
                val tmp = ""
                toStringPrefix = AchievementFetcher.decodeString(tmp)
                toStringSuffix = AchievementFetcher.decodeString("")
            }
            init {
                AchievementFetcher.seed = 8628
                initStrings(false)
            }
        }
    }
}
