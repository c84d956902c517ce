/*
 * Keeps one process-wide client context: it is null until setClientContext runs, and @Volatile
 * lets any thread read the latest value set.
 */
package dispatch

import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * Holds the client context of the running platform.
 */
object PlatformClientContextHolder {

    @Volatile
    private var clientContext: PlatformClientContext? = null

    @JvmStatic
    fun setClientContext(context: PlatformClientContext?) {
        clientContext = context
    }

    @JvmStatic
    fun getClientContext(): PlatformClientContext? = clientContext
}
