/*
 * Adapts an NGP store read of the device id blob for a DeviceIdReadListener: a blob counts as
 * valid only when its deviceIdToken is non-empty, and the finished read, possibly null, is passed
 * on unchanged.
 */
package app.deviceauth

import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

class DeviceIdReadCallback(private val handler: DeviceIdReadListener) : NgpStoreApi.NgpStoreReadListener<NgpStoreApi.NgpDeviceIdStoreBlob> {

    override fun isResponseValid(ngpStoreBlob: NgpStoreApi.NgpDeviceIdStoreBlob?) = !StringUtils.isEmpty(ngpStoreBlob?.deviceIdToken)

    override fun onNgpStoreReadDone(ngpStoreBlob: NgpStoreApi.NgpDeviceIdStoreBlob?) {
        handler.onDeviceIdRead(ngpStoreBlob)
    }
}
