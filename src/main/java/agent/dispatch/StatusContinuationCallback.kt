/*
 * Bridges a user-agent listener callback to a suspended coroutine. Whichever of onStatus or
 * onUserAgent is called resumes the continuation with a Status, and the callback then removes this
 * listener from the platform.
 */
package agent.dispatch

import app.lifecycle.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class StatusContinuationCallback(
    private val continuation: CancellableContinuation<Status>,
    private val platform: NetflixPlatform,
) : UserAgentListener {
    override fun onStatus(status: Status?) {
        // A null status becomes NO_STATUS, so the waiting coroutine receives a non-null value on
        // this path.
        continuation.resume(status ?: StatusCodes.NO_STATUS)
        this.platform.removeListener(this)
    }

    override fun onUserAgent(userAgent: UserAgent) {
        // The arrival of a user agent is reported only as OK; the UserAgent object itself is not
        // passed to the coroutine.
        continuation.resume(StatusCodes.OK)
        this.platform.removeListener(this)
    }

    companion object {
        @Suppress("UNUSED_PRIVATE_PROPERTY")
        private lateinit var userParamName: String

        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            userParamName = StringDecoder.decode("")
        }

        init {
            initStrings(false)
        }
    }
}
