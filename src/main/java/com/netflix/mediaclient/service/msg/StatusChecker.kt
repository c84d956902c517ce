/*
 * Revokes this game's notification registration with a GraphQL mutation on a background coroutine
 * and reports the outcome to the listener. launchFetch sends the request and hands the possibly
 * null data to handleResponse. handleResponse reports success only when the first entry's flag is
 * true and otherwise calls listener.onError with MISSING_INFO. Only exceptions from the request go
 * through reportError, so only they produce an ErrorOccurred event.
 */
package com.netflix.mediaclient.service.msg

import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import graphql3.RevokeNotificationsMutation
import app.graphql3.SingleObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.MessageStatus
import app.lifecycle.StatusCodes
import notifications.RevokeTokenCallback

class StatusChecker(
    val gameId: String,
    val repository: GraphQLRepository,
    listener: RevokeTokenCallback,
) {
    /**
     * The RevokeTokenCallback passed in must also be a StatusResultListener, since every outcome
     * is delivered through this field.
     */
    val listener: StatusResultListener = listener

    fun launchFetch() {
        val dispatcher = Dispatchers.IO
        // Each call creates its own scope and coroutine, so repeated calls send repeated
        // revocations and repeated callbacks.
        CoroutineScope(dispatcher).launch {
            try {
                // Unlike registration, revocation sends only the game id and no device id.
                val query = RevokeNotificationsMutation(gameId)
                val dataResponse = repository.sendMutation(query)
                // The data is used without asserting that there are no errors, so a response with
                // GraphQL errors still reaches handleResponse, and null data is handled there.
                handleResponse(this@StatusChecker, dataResponse.data)
            }
            catch (ex: Exception) {
                // For example, ApolloNetworkException maps to NETWORK_ERROR, and any other
                // exception, including one thrown by a listener during handleResponse, maps to
                // STATUS_REQUEST_FAILED.
                val statusCode: StatusCode = when (ex) {
                    is ApolloNetworkException -> StatusCode.NETWORK_ERROR
                    else -> StatusCode.STATUS_REQUEST_FAILED
                }
                val status: Status = MessageStatus(statusCode)
                reportError(status)
            }
        }
    }

    /**
     * The error is logged locally and sent as an ErrorOccurred event, and only then is the
     * listener notified.
     */
    private fun reportError(status: Status) {
        val msg: String = StringDecryptor.decrypt("") + status
        Log.error(StringDecryptor.decrypt(""), msg)
        val errorDetails = ErrorDetails(
            status.statusCode.name,
            status.statusCode.value.toString(),
            false,
            null,
            null,
        )

        val errorOccurred = ErrorOccurred(
            null,
            ErrorType.notification,
            errorDetails,
            NetflixPlatformProvider.gamePlaySessionId
        )

        Logger.INSTANCE.logEvent(errorOccurred)
        listener.onError(status)
    }

    companion object
    {
        const val errorCode = 0

        // Succeeds only when the first entry of the response reports true.
        @JvmStatic
        fun handleResponse(ex: StatusChecker, data: SingleObject?) {
            // The safe calls merge null data, a null infoList and null infos into one missing-data
            // case.
            val infoList = data?.infoList?.infos

            if (infoList == null) {
                val msg: String = StringDecryptor.decrypt("")
                Log.error(StringDecryptor.decrypt(""), msg)
                val status: CodeOnlyStatus = StatusCodes.MISSING_INFO
                ex.listener.onError(status)
                return
            }

            // With entries whose first flag is true the call succeeds, while an empty list or a
            // first flag that is false or null falls through.
            if (!infoList.isEmpty()) {
                val info = infoList.get(0)
                val infoStatus: Boolean? = info?.flag

                if (infoStatus == true) { // Compare against true so no compiler warnings.
                    ex.listener.onSuccess()
                    return  // Success.
                }
            }

            // A false or absent flag skips reportError, so no ErrorOccurred event is logged for
            // it, unlike the exception path.
            val msg: String = StringDecryptor.decrypt("")
            Log.error(StringDecryptor.decrypt(""), msg)
            val status: CodeOnlyStatus = StatusCodes.MISSING_INFO
            ex.listener.onError(status)
        }
    }
}
