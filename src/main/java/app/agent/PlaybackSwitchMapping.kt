package app.agent

import app.graphql.schema.DeviceState

/**
 * The menu mode a device state from the stored settings stands for.
 */
object PlaybackSwitchMapping {

    /**
     * The mode of [deviceState]. Of the schema's device states only the default and the unknown one
     * are known here; neither names a menu mode, and no stored state gives one.
     */
    @JvmStatic
    fun toPlaybackMode(deviceState: DeviceState?): PlaybackMode = when (deviceState) {
        null, DeviceState.DEFAULT, DeviceState.UNKNOWN -> PlaybackMode.NONE
    }
}
