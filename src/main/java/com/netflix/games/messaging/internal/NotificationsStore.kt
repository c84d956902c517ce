/*
 * Declares suspend persistence for a stored notification token. A read yields the token or the
 * reason none is usable. A write declares only a System failure.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.Result

interface NotificationsStore {

    sealed interface ReadNotificationTokenError {
        data class System(val throwable: Throwable) : ReadNotificationTokenError

        data class ParseError(val error: NotificationToken.ParseError) : ReadNotificationTokenError

        /**
         * NotSet separates the case of no stored token from ParseError, where a stored value fails
         * NotificationToken parsing.
         */
        object NotSet : ReadNotificationTokenError
    }

    suspend fun readNotificationToken(): Result<NotificationToken, ReadNotificationTokenError>

    sealed interface WriteNotificationTokenError {
        data class System(val throwable: Throwable) : WriteNotificationTokenError
    }
    suspend fun writeNotificationToken(notificationToken: NotificationToken): Result<Unit, WriteNotificationTokenError>
}
