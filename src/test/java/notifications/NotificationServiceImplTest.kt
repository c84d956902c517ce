package notifications

import agent.dispatch.AgentRegistry
import app.network.VolleyRequestAgent
import app.shared.NoOpLogger
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.cl.EventSender
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.PushNotificationPresented
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.NetflixGames
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationToken
import com.netflix.games.messaging.internal.NotificationsService.RegisterNotificationTokenError
import com.netflix.games.messaging.internal.NotificationsService.RevokeNotificationTokenError
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.games.messaging.notifications.NotificationEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import netconfig.DefaultNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The game hands over a new push token and reports a notification. No MSL agent carries the old token's
 * revocation or the new one's registration, so both end at the network agent as network errors (logged)
 * and the old token stays kept; the notification is logged as a client-logging event. A token that waits
 * for a GraphQL agent that never starts ends at the time limit, to be registered or revoked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.notifications"])
class NotificationServiceImplTest {
    private val logged = CopyOnWriteArrayList<Any>()

    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).run { isAccessible = true; get(this@field) }

    // The events' JSON keys are hidden strings: the events are read as the logger hands them over.
    private fun loggedOnceFlushed(count: Int, matches: (Any) -> Boolean): List<Any> {
        idleUntil { Logger.INSTANCE.flush(); logged.count(matches) >= count }
        return logged.filter(matches)
    }

    @Test
    fun aNewPushTokenEndsOfflineAndANotificationIsLogged() {
        startGame()
        Logger.INSTANCE.eventSender = EventSender { logged.addAll(it.field("events") as List<*>) }
        val store = NotificationsStoreImpl(RuntimeEnvironment.getApplication(), NoOpLogger(), "")
        val old = (NotificationToken.parse("push-token-0") as Result.Success).value
        runBlocking { store.writeNotificationToken(old) }
        val notifications = NetflixGames.getInstance().notificationsApi

        notifications.onNewNotificationToken("push-token-1")
        val errors = loggedOnceFlushed(2) { it is ErrorOccurred && it.field("errorType") == ErrorType.notification }
        assertEquals(2, errors.size)
        assertEquals(Result.Success(old), runBlocking { store.readNotificationToken() })

        notifications.onNotificationEvent(NotificationEvent.PRESENTED, """{"id":"n-1"}""")
        assertEquals(1, loggedOnceFlushed(1) { it is PushNotificationPresented }.size)
    }

    @Test
    fun aTokenWaitingForAGraphQlAgentThatNeverStartsEndsAtTheTimeLimit() {
        val context = PlatformClientContext { RuntimeEnvironment.getApplication() }
        val agents = AgentRegistry(context, listOf(VolleyRequestAgent(context, emptyList(), DefaultNetworkConfig())))
        val service = NotificationServiceImpl(RuntimeEnvironment.getApplication(), agents, Logger.INSTANCE, NoOpLogger(), "", 100.milliseconds)
        val token = (NotificationToken.parse("push-token-2") as Result.Success).value
        var registered: Any? = null
        var revoked: Any? = null
        thread(isDaemon = true) { registered = runBlocking { service.registerNotificationToken(token) } }.join(10_000)
        thread(isDaemon = true) { revoked = runBlocking { service.revokeNotificationToken(token) } }.join(10_000)
        assertEquals(Result.Failure(RegisterNotificationTokenError.Timeout), registered)
        assertEquals(Result.Failure(RevokeNotificationTokenError.Timeout), revoked)
    }
}
