package com.netflix.mediaclient.util

/**
 * Guard state read by the client-logging cache.
 */
object AccessResult {
    @JvmField
    var code: Int = 0
}
