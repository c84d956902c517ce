package app.session

/**
 * The device-id token last read for this process; the device-auth agent drops it when it stores a new one.
 */
object DeviceIdCache {
    @JvmField
    var cachedValue: String? = null
}
