package com.netflix.games.performance.telemetry

/**
 * An event of the game's own telemetry; its fields are sent as the event's data under [name].
 */
abstract class InGameEvent(
    @Transient val name: String,
)
