package app.deviceauth

import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/** Gets the device-id entry read from the shared store (null when there was none or it wasn't valid). */
interface DeviceIdReadListener {
    fun onDeviceIdRead(ngpStoreBlob: NgpStoreApi.NgpDeviceIdStoreBlob?)
}
