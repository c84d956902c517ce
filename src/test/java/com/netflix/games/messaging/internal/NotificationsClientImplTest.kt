/*
 * Checks how the notifications client handles new push tokens. A fake service records each
 * register and revoke call. The client runs its work on Dispatchers.Unconfined under a Job the
 * test can wait on. The token kept is then read back from the store.
 */
package com.netflix.games.messaging.internal

import app.shared.NoOpLogger
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.games.Result
import com.netflix.games.messaging.notifications.NotificationEvent
import com.netflix.mediaclient.service.NetflixPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import notifications.NotificationsPlatformBridge
import notifications.NotificationsRegistry
import notifications.NotificationsStoreImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationsClientImplTest {
    private val calls = mutableListOf<String>()

    /**
     * Every call answers Success; only register and revoke are noted, so event handling never
     * shows up in calls.
     */
    private val service = object : NotificationsService {
        override suspend fun registerNotificationToken(notificationToken: NotificationToken) =
            Result.Success(Unit).also { calls += "register ${notificationToken.value}" }

        override suspend fun revokeNotificationToken(notificationToken: NotificationToken) =
            Result.Success(Unit).also { calls += "revoke ${notificationToken.value}" }

        override suspend fun handleNotificationEvent(notificationEvent: NotificationEvent, jsonData: String) =
            Result.Success(Unit)
    }

    @Test
    fun aNewTokenIsRegisteredAndStoredAndReplacesTheOldOne() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = NotificationsStoreImpl(context, NoOpLogger(), "")
        // With an empty map, each method of this NetflixPlatform proxy returns null.
        val platform = answering(NetflixPlatform::class.java, emptyMap())
        val job = Job()
        // Unconfined runs each launched coroutine on the calling thread at first; the Job as
        // parent gives the test every launched child to join.
        val client = NotificationsClientImpl(
            store, service, NotificationsRegistry(context, NoOpLogger(), ""),
            NotificationsPlatformBridge(platform), NoOpLogger(), "", Dispatchers.Unconfined + job,
        )

        client.onNewNotificationToken("token-1")
        // The same token again must not be registered twice: the expected calls hold one register
        // token-1.
        client.onNewNotificationToken("token-1")
        // A different token revokes the stored one before the new one is registered, in that
        // order.
        client.onNewNotificationToken("token-2")
        // Joining each child waits for work that resumed off the calling thread after a
        // suspension.
        job.children.forEach { it.join() }

        assertEquals(listOf("register token-1", "revoke token-1", "register token-2"), calls)
        // readNotificationToken gives a Result whose Success value is a NotificationToken, hence
        // value.value; it must hold the last token, token-2.
        assertEquals("token-2", (store.readNotificationToken() as Result.Success).value.value)
    }
}
