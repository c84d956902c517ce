package app.achievements.query

/**
 * The achievements DAO handed out by
 * [com.netflix.games.progression.achievements.db.AchievementDatabase.achievementDao];
 * its implementation is [AchievementDatabase2], whose queries the package's callables run.
 */
interface AchievementDao
