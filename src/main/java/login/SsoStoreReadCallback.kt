package login

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.StringDecoder
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/**
 * Hands the single sign-on entry read from the shared store to [callback]; an entry counts only with
 * a token in it. How long the read took since [startTime] is logged under [tag].
 */
class SsoStoreReadCallback(
    private val startTime: Long,
    private val tag: String,
    private val callback: (NgpStoreApi.NgpSsoStoreBlob?) -> Unit,
) : NgpStoreApi.NgpStoreReadListener<NgpStoreApi.NgpSsoStoreBlob> {

    override fun isResponseValid(ngpStoreBlob: NgpStoreApi.NgpSsoStoreBlob?): Boolean =
        !ngpStoreBlob?.ssoToken.isNullOrEmpty()

    override fun onNgpStoreReadDone(ngpStoreBlob: NgpStoreApi.NgpSsoStoreBlob?) {
        Log.debug(StringDecoder.decode(""), tag + StringDecoder.decode("") + (System.currentTimeMillis() - startTime))
        callback(ngpStoreBlob)
    }
}
