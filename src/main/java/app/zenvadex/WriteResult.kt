package app.zenvadex

import com.netflix.games.storage.blobs.Conflict

/**
 * The outcome of writing a slot, with the [conflict] when the cloud copy had moved on.
 */
class WriteResult(
    status: SyncAction,
    @JvmField val conflict: Conflict? = null,
    errorDescription: String? = null
) : StatusResult(status, errorDescription)
