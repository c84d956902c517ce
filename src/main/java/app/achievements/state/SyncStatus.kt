package app.achievements.state

/**
 * Whether the stored achievements have been synced with the server.
 */
enum class SyncStatus {
    NOT_SYNCED,
    SYNCED,
}
