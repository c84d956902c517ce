package app.stats

/**
 * The stats API handed to the game; every call goes to the [StatsApi] it wraps.
 */
class StringDecryptor(private val stats: StatsApi) : StatsApi by stats
