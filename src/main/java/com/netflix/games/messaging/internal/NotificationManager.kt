package com.netflix.games.messaging.internal

import com.netflix.games.Result

internal interface NotificationManager {
    fun areNotificationsEnabled(): Result<Boolean, AreNotificationsEnabledError>

    sealed interface AreNotificationsEnabledError {

        /**
         * An exception was thrown while trying to check if notifications were enabled.
         */
        data class System(val throwable: Throwable) : AreNotificationsEnabledError {

            override fun toString(): String = DeepLinksClientImpl.decode("") + throwable + ""
        }
    }
}
