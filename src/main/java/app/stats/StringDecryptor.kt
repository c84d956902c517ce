package app.stats

/**
 * The stats API the SDK hands the game: each call goes to the stats submitter, which keeps the
 * stats of the current profile and sends them to the server.
 */
class StringDecryptor(
    val submitter: StatsSubmitter,
)
