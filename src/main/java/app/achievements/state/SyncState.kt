package app.achievements.state

/**
 * The sync status of the stored achievements; not synced until a sync succeeds.
 */
class SyncState {
    @Volatile
    var status: SyncStatus = SyncStatus.NOT_SYNCED
}
