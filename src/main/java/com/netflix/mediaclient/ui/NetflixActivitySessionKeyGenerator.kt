package com.netflix.mediaclient.ui

import java.util.UUID

/** Makes the key that ties a started screen to the UI session that opened it. */
object NetflixActivitySessionKeyGenerator {
    @JvmStatic
    fun generate(prefix: String): String = prefix + UUID.randomUUID().toString()
}
