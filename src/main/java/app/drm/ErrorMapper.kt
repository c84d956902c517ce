/*
 * Turns DRM and key-exchange failures into status codes, reports them, and decides whether certain
 * MSL statuses may be retried. mapException classifies a throwable. reportError sends a drm
 * ErrorOccurred event through Logger, writes a local log line and, when a throwable is present,
 * passes it to the ErrorReporter. The companion keeps one timestamp in preferences: shouldRetry
 * reads and rewrites it on each retryable check, and clearTimestamp removes it.
 */
package app.drm

import analytics.AnalyticsSink
import android.content.Context
import android.os.SystemClock
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.msl.client.error.KeyRequestFailedException
import com.netflix.msl.client.error.ProvideKeyResponseFailedException
import com.netflix.msl.client.error.RestoreKeyFailedException
import app.errors.ErrorReporter
import app.errors.ErrorReporterProvider
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.StatusCodes
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class ErrorMapper(val context: Context, listener: AnalyticsSink) : RetryPolicy {
    val listener: AnalyticsSink = listener

    override fun mapException(error: Throwable): CodeOnlyStatus {
        return when (error) {
            is KeyRequestFailedException -> StatusCodes.MediaDrmKeyMsl
            is ProvideKeyResponseFailedException -> StatusCodes.ProvideKeyResponseFailed
            is RestoreKeyFailedException -> StatusCodes.RestoreKeyFailed
            else -> if (error is RuntimeException && error.cause is UnknownHostException &&
                !ContextUtil.isConnected(context)
            ) {
                // Chosen only when a RuntimeException wraps an UnknownHostException and the device
                // reports no connection; with a connection the same error falls through to
                // UnknownDrmError.
                StatusCodes.UnknownHost
            } else {
                StatusCodes.UnknownDrmError
            }
        }
    }

    override fun reportError(code: StatusCode, error: Throwable?) {
        // The details carry the code's name, its numeric value as text and the stack trace of
        // error, tagged with the current game play session id.
        val occurred = ErrorOccurred(
            null,
            ErrorType.drm,
            ErrorDetails(
                code.name,
                code.value.toString(),
                false,
                Log.getStackTraceString(error),
                null,
            ),
            NetflixPlatformProvider.gamePlaySessionId,
        )
        Logger.INSTANCE.logEvent(occurred)

        val message = code.toString()
        // A throwable is also forwarded as a handled exception; without one only the message is
        // logged.
        if (error != null) {
            Log.logFormatted(StringDecoder.decode(""), message, error)
            (ErrorReporterProvider.get() as ErrorReporter).logHandledException(error)
        } else {
            Log.logMessage(StringDecoder.decode(""), message)
        }
    }

    companion object {

        /**
         * Fifteen minutes, that is 900000 ms.
         */
        val cooldownMillis: Long = TimeUnit.MINUTES.toMillis(15L)

        private val lastCheckKey: String = StringDecoder.decode("")

        private fun isRetryableStatus(statusCode: StatusCode): Boolean {
            return when (statusCode) {
                StatusCode.MSL_ERROR_204042, StatusCode.MSL_ERROR_207004, StatusCode.MSL_ERROR_207007 -> true
                else -> false
            }
        }

        // Stores the current time and reports whether the previous call lies within the cooldown window.
        private fun isCooldownActive(context: Context?): Boolean {
            val ctx = context ?: return false
            val now = SystemClock.elapsedRealtime()
            val last = PrefUtils.getLong(ctx, lastCheckKey, 0L)
            PrefUtils.putLong(ctx, lastCheckKey, now)
            // A stored 0 means no earlier check, so the first call after clearTimestamp returns
            // false; a null context also returns false without writing. Example: last 1000000 and
            // now 1600000 gives 1600000 < 1900000, so true; now 2000000 gives false. The write
            // comes before this test, so every call restarts the window.
            return last != 0L && now < last + cooldownMillis
        }

        @JvmStatic
        fun clearTimestamp(context: Context) {
            PrefUtils.remove(context, lastCheckKey)
        }

        fun shouldRetry(context: Context?, statusCode: StatusCode): Boolean {
            // Short-circuits, so isCooldownActive and its timestamp write run only for the three
            // listed statuses.
            return isRetryableStatus(statusCode) && isCooldownActive(context)
        }
    }
}
