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
    fun thePushTokenIsKeptAcrossStoresAndABlankOneIsRefused() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = NotificationsStoreImpl(context, NoOpLogger(), "id")
        assertEquals(Result.Failure(ReadNotificationTokenError.NotSet), store.readNotificationToken())

        val token = (NotificationToken.parse("push-token-1") as Result.Success).value
        assertEquals(Result.Success(Unit), store.writeNotificationToken(token))
        assertEquals(Result.Success(token), NotificationsStoreImpl(context, NoOpLogger(), "id").readNotificationToken())

        assertEquals(Result.Failure(NotificationToken.ParseError.Blank), NotificationToken.parse(" "))
    }
}
