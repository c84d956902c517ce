package app.zenvadex

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.storage.blobs.BlobContainer
import com.netflix.games.storage.blobs.ConflictResolution
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * No profile, no saves: in the running game, with no one signed in, the blob store refuses each slot
 * request as the game makes them (list, read, write, delete, resolve a conflict) before queuing it.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.saves"])
class ZenvaDexBlobStoreTest {
    @Test
    fun withoutAProfileNoSlotIsListedReadWrittenDeletedOrResolved() {
        startGame()
        val saves = NetflixGames.getInstance().blobStoreApi
        val codes = mutableListOf<Int?>()

        saves.getPlayerBlobs { codes.add(it.error?.code) }
        saves.readPlayerBlob("slot-1") { codes.add(it.error?.code) }
        saves.writePlayerBlob("slot-1", BlobContainer("level 3".toByteArray())) { codes.add(it.error?.code) }
        saves.deletePlayerBlob("slot-1") { codes.add(it.error?.code) }
        saves.resolveConflict("slot-1", ConflictResolution.KEEP_LOCAL) { codes.add(it.error?.code) }

        assertEquals(List(5) { ErrorCodes.Common.PLAYER_NOT_SELECTED }, codes)
    }
}
