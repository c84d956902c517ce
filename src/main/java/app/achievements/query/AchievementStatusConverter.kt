package app.achievements.query

/**
 * Room type converter of [AchievementStatus2]: the stored integer is the state's ordinal.
 */
class AchievementStatusConverter {
    companion object {
        /** The state stored as [value], or null for a value no state has. */
        @JvmStatic
        fun fromValue(value: Int): AchievementStatus2? = AchievementStatus2.entries.getOrNull(value)
    }
}
