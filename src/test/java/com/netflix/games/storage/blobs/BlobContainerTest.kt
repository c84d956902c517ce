package com.netflix.games.storage.blobs

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BlobContainerTest {
    @Test
    fun serverSlotIsDecodedFromBase64AndComparedByContent() {
        val fromServer = Base64BlobContainer("2026-12-16T10:00:00Z", "bGV2ZWwgMw==")
        assertArrayEquals("level 3".toByteArray(), fromServer.blob)
        assertEquals(BlobContainer("level 3".toByteArray(), "2026-12-16T10:00:00Z"), BlobContainer(fromServer.blob, fromServer.serverSyncTimestamp))
        assertNotEquals(BlobContainer("level 3".toByteArray(), "a"), BlobContainer("level 4".toByteArray(), "a"))
        assertNull(Base64BlobContainer(null, null).blob)
    }
}
