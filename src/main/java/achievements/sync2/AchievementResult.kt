/*
 * Models the outcome of a request for a single achievement in two forms: an entry with SUCCESS
 * status, or a status with an optional entry and an optional error message. As with the list
 * results, each variant's companion init resets AchievementFetcher.seed to 8628 and assigns the
 * lateinit toString pieces through AchievementFetcher.decodeString.
 */
package achievements.sync2

import app.achievements.AchievementStatus2
import app.graphql.schema.ListFormatter
import com.netflix.games.progression.achievements.db.AchievementEntry

sealed interface AchievementResult {
    val status: AchievementStatus2
    val achievement: AchievementEntry?

    data class SingleAchievementResult(override val achievement: AchievementEntry) : AchievementResult {
        // Fixed for this variant because it carries a non-null entry.
        override val status = AchievementStatus2.SUCCESS

        // Appends the entry and ')' directly rather than going through ListFormatter.
        override fun toString() = StringBuilder(toStringPrefix).append(achievement).append(')').toString()

        private companion object {
            private lateinit var toStringPrefix: String

            fun initStrings(z: Boolean) {
                if (z) initStrings(false)
                val ds13 = ""
                toStringPrefix = AchievementFetcher.decodeString(ds13)
            }
            init {
                AchievementFetcher.seed = 8628
                initStrings(false)
            }
        }
    }

    /**
     * Keeps the generated copy() as restricted as the internal constructor, so only code inside
     * the module can build or copy this result.
     */
    @ConsistentCopyVisibility
    data class StatusErrorResult internal constructor(
        override val status: AchievementStatus2,
        override val achievement: AchievementEntry? = null,
        val errorMessage: String? = null
    ) : AchievementResult {

        /**
         * Text is prefix, status, separator, entry and suffix, after which appendPair adds
         * errorMessage and ')'.
         */
        override fun toString(): String =
            ListFormatter.appendPair(
                StringBuilder(
                    toStringPrefix
                ).append(status).append(toStringSeparator).append(
                    achievement
                ).append(
                    toStringSuffix
                ),
                errorMessage,
                ')'
            )

        internal companion object {
            private lateinit var toStringPrefix: String
            private lateinit var toStringSuffix: String
            private lateinit var toStringSeparator: String

            // Assigns all three lateinit pieces; if any of them stayed unassigned, toString would
            // throw when reading it.
            fun initStrings(z: Boolean) {
                if (z) initStrings(false)
                val sd2 = ""
                toStringPrefix = AchievementFetcher.decodeString(sd2)
                val sds3 = ""
                toStringSuffix = AchievementFetcher.decodeString(sds3)
                val sd6 = ""
                toStringSeparator = AchievementFetcher.decodeString(sd6)
            }
            init {
                AchievementFetcher.seed = 8628
                initStrings(false)
            }
        }
    }
}
