package app.deviceauth

import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/** Gets the feature-flags entry read from the shared store (null when there was none or it wasn't valid). */
interface FeatureFlagsReadListener {
    fun onFeatureFlagsRead(ngpStoreBlob: NgpStoreApi.FeatureFlagsBlob?)
}
