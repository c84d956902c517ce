/*
 * Checks that a new notifications store reads back NotSet before any push token is written, and
 * that NotificationToken.parse refuses a whitespace-only string as Blank.
 */
package notifications

import app.shared.NoOpLogger
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationToken
import com.netflix.games.messaging.internal.NotificationsStore.ReadNotificationTokenError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationsStoreImplTest {
    @Test
    fun noPushTokenIsKeptAtFirstAndABlankOneIsRefused() = runBlocking {
        val store = NotificationsStoreImpl(RuntimeEnvironment.getApplication(), NoOpLogger(), "id")
        assertEquals(Result.Failure(ReadNotificationTokenError.NotSet), store.readNotificationToken())

        // A single space counts as blank, so whitespace alone is refused and not only the empty
        // string.
        assertEquals(Result.Failure(NotificationToken.ParseError.Blank), NotificationToken.parse(" "))
    }
}
