package app.achievements.query

/**
 * State of an achievement row (the entry's type): read, unlocked, waiting for its upload, completed.
 * Stored in the database through [AchievementStatusConverter].
 */
enum class AchievementStatus2 {
    READ,
    UNLOCKED,
    PENDING,
    COMPLETED,
}
