package com.netflix.games.performance.telemetry

/**
 * [TelemetryApi] over the in-game logging service and the player's telemetry settings.
 */
internal class TelemetryClientImpl(
    private val inGameLoggingService: InGameLoggingService,
    private val telemetryStore: TelemetryStore,
) : TelemetryApi {
    override fun logInGameEvent(event: InGameEvent) {
        inGameLoggingService.logInGameEvent(event)
    }

    override fun shouldEnablePlayerAttribution(): Boolean = telemetryStore.shouldEnablePlayerAttribution()
}
