package platform

import agent.dispatch.StatusContinuationCallback
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Waits for the platform's start to end.
 */
object PlatformStatusWaiter {

    /** The status the platform's start ended with: at once when it has ended, else once it does. */
    @JvmStatic
    suspend fun awaitReady(platform: NetflixPlatform): Status = suspendCancellableCoroutine { continuation ->
        platform.addListener(StatusContinuationCallback(continuation, platform))
    }
}
