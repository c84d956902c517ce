package app.achievements.query

/**
 * Category of an achievement row, stored in the database by its ordinal.
 */
enum class AchievementCategory {
    DEFAULT,
}
