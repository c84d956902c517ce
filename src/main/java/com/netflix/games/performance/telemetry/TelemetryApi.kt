package com.netflix.games.performance.telemetry

/**
 * The game's telemetry: its own events, and whether it may attribute its analytics to the player.
 */
interface TelemetryApi {
    fun logInGameEvent(event: InGameEvent)

    fun shouldEnablePlayerAttribution(): Boolean
}
