package com.netflix.games

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

object Constants {
    /** How long a service waits for the network before it gives up with a timeout. */
    val NETWORK_TIMEOUT: Duration = 30.seconds
}
