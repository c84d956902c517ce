package app.logging.cache

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.cl.EventSender
import com.netflix.cl.Logger
import com.netflix.cl.model.envelope.LoggingEnvelope
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The crash handler the logging agent installs records a crash and hands it on to the handler that was
 * there before; the next start of logging reports the recorded crash.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.crash"])
class CrashReporterTest {

    @Test
    fun aCrashIsRecordedAndHandedOnAndTheNextStartOfLoggingReportsIt() {
        startGame()
        val crash = IllegalStateException("boom")

        val handedOn = assertThrows(IllegalStateException::class.java) {
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        }
        assertSame(crash, handedOn)

        val sent = mutableListOf<LoggingEnvelope>()
        Logger.INSTANCE.eventSender = EventSender { sent += it }
        Logger.INSTANCE.flush()
        sent.clear()
        LogContextInitializer.startLogging(RuntimeEnvironment.getApplication()) // as the next run's logging agent does
        Logger.INSTANCE.flush()

        assertTrue(sent.single().toJSONObject().toString().contains("IllegalStateException: boom"))
    }
}
