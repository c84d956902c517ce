package com.netflix.games.performance.telemetry

/**
 * An in-game event whose data the game gives as a JSON string.
 */
class Custom(
    name: String,
    val data: String,
) : InGameEvent(name) {
    override fun toString(): String = data
}
