package app.zenvadex

/**
 * Receives the outcome of a conflict resolution.
 */
fun interface ConflictCallback {
    fun onResult(result: SyncResult)
}
