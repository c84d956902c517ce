package app.slots

/**
 * Where the achievements UI gets the stored achievements from: the startup agent's achievement sync.
 */
interface AchievementsSource
