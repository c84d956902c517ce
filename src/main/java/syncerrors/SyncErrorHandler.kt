package syncerrors

import app.graphql2.ErrorInfo
import app.graphql2.FetchContinuation
import app.zenvadex.SyncAction
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import kotlinx.coroutines.TimeoutCancellationException
import java.io.IOException
import java.net.SocketTimeoutException

/** How the cloud-save requests to the server turn a failure into the request's outcome. */
val syncErrorHandler = SyncErrorHandler()

class SyncErrorHandler {

    /** The outcome of a request to the server that ended in [e]. */
    fun statusFor(e: Exception): SyncAction = when (e) {
        is SocketTimeoutException, is TimeoutCancellationException -> SyncAction.TIMEOUT
        is ApolloNetworkException, is IOException -> SyncAction.NETWORK_ERROR
        is ApolloHttpException -> SyncAction.SERVICE_UNAVAILABLE
        else -> SyncAction.UNKNOWN
    }

    fun logError(message: String?, status: SyncAction, sessionId: String?, e: Exception) {
        Log.e(TAG, "$status $sessionId $message", e)
    }

    /** The answer of a request on the slot [slotId] (server version [version]) that ended with [status]. */
    fun buildResult(slotId: String, version: String, status: SyncAction, detail: String?, message: String?): ErrorInfo =
        ErrorInfo(status, slotId, detail, null, message, version, null)

    private companion object {
        val TAG: String = FetchContinuation.xorDecode("")
    }
}
