/*
 * Adapts an NGP store read of feature flags for a FeatureFlagsReadListener: a blob is valid when
 * it and its flags are non-null, and the result is forwarded as is.
 */
package app.deviceauth

import com.netflix.nfgsdk.internal.storage.NgpStoreApi

class FeatureFlagsReadCallback(private val handler: FeatureFlagsReadListener) : NgpStoreApi.NgpStoreReadListener<NgpStoreApi.FeatureFlagsBlob> {

    override fun isResponseValid(ngpStoreBlob: NgpStoreApi.FeatureFlagsBlob?) = ngpStoreBlob?.flags != null

    override fun onNgpStoreReadDone(ngpStoreBlob: NgpStoreApi.FeatureFlagsBlob?) {
        handler.onFeatureFlagsRead(ngpStoreBlob)
    }
}
