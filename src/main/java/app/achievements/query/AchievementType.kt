package app.achievements.query

/** The codes the achievement queries match by default: every category and every state, as stored (ordinals). */
object AchievementType {
    fun defaultGroupCodes(): List<Int> = AchievementCategory.entries.map { it.ordinal }

    fun defaultTypeCodes(): List<Int> = AchievementStatus2.entries.map { it.ordinal }
}
