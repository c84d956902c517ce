package com.netflix.mediaclient.util

/**
 * Describes the device type the device auth agent found, for the device information sent to the
 * server: the type's number.
 */
object AuthStateUtils {

    @JvmStatic
    fun describe(state: Int): String = state.toString()
}
