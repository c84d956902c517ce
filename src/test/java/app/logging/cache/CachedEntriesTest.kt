package app.logging.cache

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.cl.Platform
import com.netflix.mediaclient.util.SessionProvider.Companion.toHexString
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * What the previous run left in the event cache is scanned when the logging agent starts: an entry older
 * than 72 hours is dropped unread. (A newer one is read back to be resent, but the cache's charset name is
 * hidden too: it can't be decoded, the failure is logged, and it is dropped as well.)
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.logcache"])
class CachedEntriesTest {

    @Test
    fun anEntryOlderThan72HoursIsDroppedWhenLoggingStarts() {
        // the cache's folder name is a hidden string: the cache is the cache directory itself, a folder a profile
        val profileFolder = File(RuntimeEnvironment.getApplication().cacheDir, toHexString("profile-1".toByteArray()))
        profileFolder.mkdirs()
        val old = File(profileFolder, "old")
        old.writeText("""{"events":[]}""")
        old.setLastModified(System.currentTimeMillis() - 73 * 3_600_000L)
        val newer = File(profileFolder, "newer")
        newer.writeText("""{"events":[]}""")

        startGame()
        assertTrue(Platform.getLocalLogger() is LogPlatformLogger)
        idleUntil { !old.exists() && !newer.exists() }

        assertFalse(old.exists())
        assertFalse(newer.exists())
        // only the newer entry was read back: one decoding failure
        assertEquals(1, ShadowLog.getLogs().count { log -> log.throwable?.stackTrace?.any { it.methodName == "stampPayload" } == true })
    }
}
