/*
 * Connects the game's notification calls to the token store, the notifications service and the
 * system's notification settings. Token and event work runs in coroutines launched in
 * coroutineContext, IO by default, and each failed step is only logged. A stored token is revoked
 * before its replacement is registered, and the new token is stored only after the service accepts
 * it.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.Result
import com.netflix.games.messaging.notifications.NotificationEvent
import com.netflix.games.messaging.notifications.NotificationsApi
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notifications.NotificationsPlatformBridge

/**
 * [NotificationsApi] over the token store, the notifications service and the system's notification
 * settings. A new token is registered with the service and then stored; a token that replaces a stored
 * one has that one revoked first.
 */
internal class NotificationsClientImpl(
    private val notificationsStore: NotificationsStore,
    private val notificationsService: NotificationsService,
    private val notificationManager: NotificationManager,
    private val platformBridge: NotificationsPlatformBridge,
    override val logger: Logger,
    override val tag: String = DeepLinksClientImpl.decode(""),
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
) : NotificationsApi, CoroutineScope, LoggingContext {

    /**
     * A failed settings lookup is logged and reported as disabled.
     */
    override fun areNotificationsEnabled(): Boolean =
        when (val result = notificationManager.areNotificationsEnabled().logFailure()) {
            is Result.Success -> result.value
            is Result.Failure -> false
        }

    override fun onNewNotificationToken(token: String) {
        // Each call starts its own coroutine; nothing orders two token updates against each other.
        launch { updateToken(token) }
    }

    override fun onNotificationEvent(event: NotificationEvent, jsonData: String) {
        launch { notificationsService.handleNotificationEvent(event, jsonData).logFailure() }
    }

    private suspend fun updateToken(value: String) {
        // An unparsable token is logged and dropped, with no revoke or register.
        val token = when (val parsed = NotificationToken.parse(value).logFailure()) {
            is Result.Success -> parsed.value
            is Result.Failure -> return
        }
        val stored = notificationsStore.readNotificationToken()
        if (stored is Result.Success) {
            // The same token again is a no-op, so repeated delivery does not re-register it.
            if (stored.value == token) {
                return
            }
            // Registration goes ahead even if this revoke fails; when no token could be read,
            // nothing is revoked.
            notificationsService.revokeNotificationToken(stored.value).logFailure()
        }
        // A failed registration leaves the store unwritten.
        if (notificationsService.registerNotificationToken(token).logFailure() is Result.Success) {
            notificationsStore.writeNotificationToken(token).logFailure()
        }
    }
}
