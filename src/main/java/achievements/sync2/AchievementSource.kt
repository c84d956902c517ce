package achievements.sync2

/**
 * Where the achievements are loaded from and unlocks are sent: [AchievementClient], the GraphQL
 * repository with its failure reporter.
 */
interface AchievementSource
