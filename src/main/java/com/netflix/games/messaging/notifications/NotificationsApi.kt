package com.netflix.games.messaging.notifications

/**
 * The game's push and local notifications: the device's push token and what happens to the
 * notifications.
 */
interface NotificationsApi {
    /** Whether the player lets the game show notifications. */
    fun areNotificationsEnabled(): Boolean

    /** Hands over the device's current push token; a changed token replaces the registered one. */
    fun onNewNotificationToken(token: String)

    /** Reports what happened to a notification, with the notification's JSON data. */
    fun onNotificationEvent(event: NotificationEvent, jsonData: String)
}
