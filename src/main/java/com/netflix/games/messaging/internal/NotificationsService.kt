/*
 * Declares the suspend contract for registering and revoking a notification token and for handling
 * a received notification event. Each call returns a Result of Unit or its own sealed error type.
 * Register and revoke declare the same four error cases. Event handling declares only a System
 * case wrapping a throwable.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.Result
import com.netflix.games.messaging.notifications.NotificationEvent

interface NotificationsService {
    sealed interface RegisterNotificationTokenError {
        data class System(val throwable: Throwable) : RegisterNotificationTokenError
        data object Offline : RegisterNotificationTokenError
        data object Timeout : RegisterNotificationTokenError
        /**
         * Network carries a status code and a message that may be null, unlike Offline and
         * Timeout, which carry no data.
         */
        data class Network(val statusCode: Int, val message: String?) : RegisterNotificationTokenError
    }

    suspend fun registerNotificationToken(notificationToken: NotificationToken): Result<Unit, RegisterNotificationTokenError>

    sealed interface RevokeNotificationTokenError {
        data class System(val throwable: Throwable) : RevokeNotificationTokenError
        data object Offline : RevokeNotificationTokenError
        data object Timeout : RevokeNotificationTokenError
        data class Network(val statusCode: Int, val message: String?) : RevokeNotificationTokenError
    }

    suspend fun revokeNotificationToken(notificationToken: NotificationToken): Result<Unit, RevokeNotificationTokenError>

    sealed interface NotifyNotificationEventError {
        data class System(val throwable: Throwable) : NotifyNotificationEventError
    }

    /**
     * The event is passed together with a raw JSON string, so an implementation receives both
     * forms.
     */
    suspend fun handleNotificationEvent(notificationEvent: NotificationEvent, jsonData: String): Result<Unit, NotifyNotificationEventError>
}
