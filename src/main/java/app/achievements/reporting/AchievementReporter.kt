package app.achievements.reporting

/**
 * Where the achievements' network requests report their failures ([AchievementErrorReporter]).
 */
interface AchievementReporter
