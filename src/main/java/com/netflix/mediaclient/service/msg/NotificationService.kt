/*
 * Registers this device for game notifications by sending a GraphQL mutation carrying the game id
 * and device id on a background coroutine, then reports the outcome to the listener. launchFetch
 * sends the request and passes its data to handleResponse. handleResponse reports success when the
 * first returned entry's flag is true. Request exceptions and a missing or false flag go through
 * reportError, which logs an ErrorOccurred event before calling listener.onError. A missing entry
 * list skips reportError and goes straight to the listener.
 */
package com.netflix.mediaclient.service.msg

import android.content.Context
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.util.VersionUtils
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import graphql3.RegisterNotificationsMutation
import app.graphql3.SingleObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.BaseStatus
import app.lifecycle.CodeOnlyStatus
import app.lifecycle.MessageStatus
import app.lifecycle.StatusCodes
import notifications.RegisterTokenCallback

class NotificationService(
    val gameId: String,
    context: Context,
    val repository: GraphQLRepository,
    listener: RegisterTokenCallback,
) {
    /**
     * Every outcome reaches the caller through this field, so the RegisterTokenCallback passed in
     * must also be a StatusResultListener.
     */
    val listener: StatusResultListener = listener
    /**
     * The device id is read once at construction, and the context is not kept after that.
     */
    val deviceId: String = VersionUtils.getDeviceId(context)

    fun launchFetch() {
        // Underlying thread will be on a separate thread managed by the IO dispatcher.
        val dispatcher = Dispatchers.IO
        // Each call builds a new scope and an independent coroutine, so two calls send two
        // mutations and can notify the listener twice.
        CoroutineScope(dispatcher).launch {
            try {
                val wrapperQuery = RegisterNotificationsMutation(gameId, deviceId)
                val dataResponse = repository.sendMutation(wrapperQuery)
                // Apollo's dataAssertNoErrors throws when the response has errors or no data, so
                // those cases end in the catch block rather than in handleResponse.
                val data: SingleObject = dataResponse.dataAssertNoErrors
                // Anything thrown from inside handleResponse, including from listener.onSuccess,
                // is also caught below and reported as a failure.
                handleResponse(this@NotificationService, data)
            }
            catch (ex: Exception) {
                // For example, a dropped connection raising ApolloNetworkException maps to
                // NETWORK_ERROR, and any other exception maps to NOTIFICATION_REQUEST_FAILED.
                val statusCode: StatusCode = when (ex) {
                    is ApolloNetworkException -> StatusCode.NETWORK_ERROR
                    else -> StatusCode.NOTIFICATION_REQUEST_FAILED
                }

                val status: BaseStatus = MessageStatus(statusCode)
                reportError(status)
            }
        }
    }

    fun reportError(status: BaseStatus) {
        val msg: String = StringDecryptor.decrypt("") + status
        Log.error(StringDecryptor.decrypt(""), msg)
        // The details carry the status code's name and its numeric value as a string.
        val errorDetails = ErrorDetails(
            status.statusCode.name,
            status.statusCode.value.toString(),
            false,
            null,
            null,
        )

        // The play session id is read at report time, so the event carries whatever session is
        // current then.
        val errorOccurred = ErrorOccurred(
            null,
            ErrorType.notification,
            errorDetails,
            NetflixPlatformProvider.gamePlaySessionId
        )

        // The event is logged before the listener is told, so a listener that throws still leaves
        // the event recorded.
        Logger.INSTANCE.logEvent(errorOccurred)
        listener.onError(status)
    }

    companion object {
        const val errorCode = 0

        // Succeeds only when the first entry of the response reports true.
        @JvmStatic
        fun handleResponse(
            ex: NotificationService,
            data: SingleObject
        ) {
            val infoList = data.infoList.infos

            // A null list goes to the listener directly and logs no ErrorOccurred event, unlike
            // the false-flag path below.
            if (infoList == null) {
                Log.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                val status: CodeOnlyStatus = StatusCodes.MISSING_DATA
                ex.listener.onError(status)
                return
            }

            // An empty list, a null first entry, or a first flag that is false or null falls
            // through to the failure path, and entries after the first are ignored.
            if (infoList.isNotEmpty()) {
                val info = infoList[0]
                val value: Boolean? = info?.flag

                if (value == true) { // Compare against true so no compiler warnings.
                    ex.listener.onSuccess()
                    return  // Success.
                }
            }

            Log.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            val status: CodeOnlyStatus = StatusCodes.MISSING_DATA
            ex.reportError(status)
        }
    }
}
