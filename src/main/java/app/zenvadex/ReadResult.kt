package app.zenvadex

import com.netflix.games.storage.blobs.BlobContainer
import com.netflix.games.storage.blobs.Conflict

/**
 * The outcome of reading a slot: its [container], and the [conflict] when the local and the cloud
 * copies differ.
 */
class ReadResult(
    @JvmField val container: BlobContainer,
    status: SyncAction,
    @JvmField val conflict: Conflict? = null,
    errorDescription: String? = null
) : StatusResult(status, errorDescription)
