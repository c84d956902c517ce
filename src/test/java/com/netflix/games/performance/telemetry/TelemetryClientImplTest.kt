package com.netflix.games.performance.telemetry

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.cl.EventSender
import com.netflix.cl.Logger
import com.netflix.cl.model.envelope.LoggingEnvelope
import com.netflix.games.NetflixGames
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The game's telemetry, as the SDK hands it out: its events reach the client logging's sender. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.telemetry"])
class TelemetryClientImplTest {

    @Test
    fun aGameEventReachesTheLoggingAgentsSender() {
        startGame()
        val sent = mutableListOf<LoggingEnvelope>()
        val sender = Logger.INSTANCE.eventSender!! // the logging agent's
        Logger.INSTANCE.eventSender = EventSender { sent += it; sender.submit(it) }
        val telemetry = NetflixGames.getInstance().telemetryApi

        telemetry.logInGameEvent(Custom("levelUp", """{"level":3}"""))
        Logger.INSTANCE.flush()

        assertTrue(sent.single().toJSONObject().toString().contains("\"level\":3"))
    }
}
