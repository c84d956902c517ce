package notifications

import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationsService.RegisterNotificationTokenError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.msg.StatusResultListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the server's answer to a token registration back to the notifications service: no network is
 * [RegisterNotificationTokenError.Offline], any other failure a network error with its status.
 */
class RegisterTokenCallback(
    private val service: NotificationServiceImpl,
    private val continuation: Continuation<Result<Unit, RegisterNotificationTokenError>>,
) : StatusResultListener {

    override fun onSuccess() {
        continuation.resume(Result.Success(Unit))
    }

    override fun onError(status: Status) {
        service.logError(status.toString())
        val error = if (status.statusCode == StatusCode.NETWORK_ERROR) {
            RegisterNotificationTokenError.Offline
        } else {
            RegisterNotificationTokenError.Network(status.statusCode.value, status.message)
        }
        continuation.resume(Result.Failure(error))
    }
}
