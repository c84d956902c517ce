package platform

import com.netflix.nfgsdk.internal.PlatformClientContext
import dispatch.PlatformClientContextHolder

/** The client context of the running platform; null while no platform was made. */
fun currentPlatformClientContext(): PlatformClientContext? = PlatformClientContextHolder.getClientContext()
