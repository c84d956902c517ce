package com.netflix.games.storage.blobs

import com.netflix.games.Callback

/**
 * The current player's saved blobs, kept on the device and in the cloud.
 */
interface BlobStoreApi {
    fun deletePlayerBlob(str: String, callback: Callback<DeletePlayerBlobResult>)

    fun getPlayerBlobs(callback: Callback<List<String>>)

    fun readPlayerBlob(str: String, callback: Callback<ReadPlayerBlobResult>)

    fun resolveConflict(str: String, conflictResolution: ConflictResolution, callback: Callback<Unit>)

    fun writePlayerBlob(str: String, container: BlobContainer, callback: Callback<WritePlayerBlobResult>)
}
