/*
 * Checks that in-game telemetry refuses event data over a size limit. Before each test, the shared
 * Logger's sender is replaced by one that collects envelopes into sent. An oversized event must
 * then leave nothing to send, even after a flush.
 */
package app.telemetry

import analytics.AnalyticsSink
import app.shared.NoOpLogger
import com.netflix.cl.EventSender
import com.netflix.cl.Logger
import com.netflix.cl.model.envelope.LoggingEnvelope
import com.netflix.nfgsdk.internal.GameAppContext
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionIdProvider

@RunWith(RobolectricTestRunner::class)
class InGameLoggingImplTest {
    private val sent = mutableListOf<LoggingEnvelope>()
    private lateinit var telemetry: InGameLoggingImpl

    @Before
    fun setUp() {
        // Logger.INSTANCE is shared by every test in the process, so anything queued earlier is
        // flushed into this collector and then cleared; only events this test logs are counted.
        Logger.INSTANCE.eventSender = EventSender { sent += it }
        Logger.INSTANCE.flush()
        sent.clear()
        val sessions = object : SessionIdProvider {
            override fun getGamePlaySessionId(): String = "play-1"
        }
        telemetry = InGameLoggingImpl(
            NoOpLogger(),
            object : AnalyticsSink {},
            sessions,
            GameAppContext.from(RuntimeEnvironment.getApplication()),
        )
    }

    @Test
    fun eventDataOverTheSizeLimitIsRefused() {
        // The data is 8000 x characters plus its JSON wrapping, about 8011 characters in all; the
        // test expects that to pass the limit, so no envelope is made.
        telemetry.sendCLEvent("big", """{"blob":"${"x".repeat(8000)}"}""")
        Logger.INSTANCE.flush()

        assertTrue(sent.isEmpty())
    }
}
