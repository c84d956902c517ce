package cache

import java.io.File
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The event cache counts a rewritten entry once: the replaced file's length leaves the cache's size. */
@RunWith(RobolectricTestRunner::class)
class DiskCacheTest {
    @Test
    fun anEntryWrittenTwiceIsCountedOnce() {
        val cache = DiskCache(File(RuntimeEnvironment.getApplication().cacheDir, "events").apply { mkdirs() })
        // the cache refuses the main thread
        thread {
            cache.put("entry-1", ByteArray(100), "profile-1")
            cache.put("entry-1", ByteArray(40), "profile-1")
        }.join()
        assertEquals(40L, cache.size)
    }
}
