package request

import android.content.Context
import drm.esn.EsnBuilder

/**
 * What the platform's requests are sent with: the app's context and the device's ESN.
 */
class RequestContext(val context: Context, val deviceCredentials: EsnBuilder)

/**
 * Holds the request context the user agent sets up when it starts.
 */
class RequestContextHolder {

    @Volatile
    var requestContext: RequestContext? = null

    companion object {
        @JvmStatic
        val instance = RequestContextHolder()
    }
}
