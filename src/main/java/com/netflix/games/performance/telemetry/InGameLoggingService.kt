package com.netflix.games.performance.telemetry

/**
 * Sends the game's events to the client log.
 */
interface InGameLoggingService {
    fun logInGameEvent(event: InGameEvent)

    fun sendCLEvent(eventTypeName: String, eventDataJson: String)
}
