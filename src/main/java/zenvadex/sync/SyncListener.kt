package zenvadex.sync

/**
 * Belongs to one [SyncManager]: the manager creates it with itself, so that what it hears about the
 * slot requests reaches that manager's queue.
 */
class SyncListener(val syncManager: SyncManager)
