package com.netflix.games.performance.telemetry

/**
 * The telemetry settings of the current player.
 */
interface TelemetryStore {
    fun shouldEnablePlayerAttribution(): Boolean
}
