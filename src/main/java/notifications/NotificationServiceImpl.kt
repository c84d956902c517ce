/*
 * Turns notification lifecycle events into tracking events sent to `eventLogger`, and registers or
 * revokes a push token with a backend. Each token call runs under the configured `timeout` and
 * suspends twice. It first waits for the GraphQL agent, found through `agentManager`, to hand over
 * its repository through a listener. It then waits while a fetch object (`NotificationService` to
 * register, `StatusChecker` to revoke) reports back through a callback. Errors are returned as
 * `Result.Failure` values: `System` wraps a thrown exception, and `Timeout` covers an expired
 * timeout.
 */
package notifications

import agent.dispatch.AgentContext
import agent.dispatch.AgentRegistry
import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DiscreteEventTracked
import com.netflix.cl.model.event.discrete.LocalNotificationScheduled
import com.netflix.cl.model.event.discrete.PushNotificationAcknowledged
import com.netflix.cl.model.event.discrete.PushNotificationDismissed
import com.netflix.cl.model.event.discrete.PushNotificationPresented
import com.netflix.cl.model.event.discrete.PushNotificationReceived
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationToken
import com.netflix.games.messaging.internal.NotificationsService
import com.netflix.games.messaging.internal.NotificationsService.NotifyNotificationEventError
import com.netflix.games.messaging.internal.NotificationsService.RegisterNotificationTokenError
import com.netflix.games.messaging.internal.NotificationsService.RevokeNotificationTokenError
import com.netflix.games.messaging.notifications.NotificationEvent
import com.netflix.games.util.LoggingContext
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.msg.NotificationService
import com.netflix.mediaclient.service.msg.StatusChecker
import com.netflix.mediaclient.util.Clock
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import graphql.GraphQLAgent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.shared.NoOpLogger
import app.tracking.LocalNotificationData
import app.tracking.TrackingPayload
import kotlin.time.Duration

class NotificationServiceImpl(
  private val context: Context,
  private val agentManager: AgentContext,
  private val eventLogger: Logger,
  logger: NoOpLogger,
  id: String,
  private val timeout: Duration
) : NotificationsService, LoggingContext {

  /**
   * Exposes the constructor's `NoOpLogger` as the `LoggingContext` logger, so `logInfo` calls here
   * go through it.
   */
  override val logger: com.netflix.games.util.Logger = logger

  override val tag: String = StringDecoder.xorString("")

  override suspend fun handleNotificationEvent(
    event: NotificationEvent,
    payload: String
  ): Result<Unit, NotifyNotificationEventError> {
    logInfo(StringDecoder.xorString("") + event + StringDecoder.xorString("") + payload + ")")
    return try {
      val timestamp = Clock.now()
      val trackingPayload = TrackingPayload(payload)
      // Maps each `NotificationEvent` to its own tracking event, except `IGNORED`, which reuses
      // `PushNotificationDismissed`. Downstream, an ignored notification therefore looks the same
      // as a dismissed one.
      val trackedEvent: DiscreteEventTracked = when (event) {
        // Only the received event takes an extra leading argument, passed here as `0L`.
        NotificationEvent.RECEIVED -> PushNotificationReceived(0L, timestamp, trackingPayload)
        NotificationEvent.PRESENTED -> PushNotificationPresented(timestamp, trackingPayload)
        NotificationEvent.ACKNOWLEDGED -> PushNotificationAcknowledged(timestamp, trackingPayload)
        NotificationEvent.DISMISSED -> PushNotificationDismissed(timestamp, trackingPayload)
        NotificationEvent.IGNORED -> PushNotificationDismissed(timestamp, trackingPayload)
        NotificationEvent.SCHEDULED -> {
          // Reads the same payload string a second time as `LocalNotificationData`, to get the
          // title and `scheduledAt` for the scheduled event. Anything thrown while parsing it is
          // caught below and becomes a `System` error.
          val localData = LocalNotificationData(payload)
          val title = localData.title
          val delayInMs = localData.scheduledAt
          LocalNotificationScheduled(delayInMs, title, timestamp, trackingPayload)
        }
      }
      eventLogger.logEvent(trackedEvent)
      Result.Success(Unit)
    } catch (e: Throwable) {
      // Any exception from building the payloads or from `logEvent` is returned as a `System`
      // failure instead of being thrown to the caller.
      Result.Failure(NotifyNotificationEventError.System(e))
    }
  }

  override suspend fun registerNotificationToken(token: NotificationToken): Result<Unit, RegisterNotificationTokenError> {
    // `withTimeoutOrNull` yields null when `timeout` runs out, and the elvis turns that null into
    // the `Timeout` error. The instance is passed in because the companion helpers need its
    // `agentManager`, `context` and logging.
    return withTimeoutOrNull(timeout) { registerToken(this@NotificationServiceImpl, token) }
      ?: Result.Failure(RegisterNotificationTokenError.Timeout)
  }

  override suspend fun revokeNotificationToken(token: NotificationToken): Result<Unit, RevokeNotificationTokenError> {
    return withTimeoutOrNull(timeout) { revokeToken(this@NotificationServiceImpl, token) }
      ?: Result.Failure(RevokeNotificationTokenError.Timeout)
  }

  private companion object {
    suspend fun registerToken(service: NotificationServiceImpl, token: NotificationToken): Result<Unit, RegisterNotificationTokenError> {
      service.logInfo(StringDecoder.xorString("") + token + ")")
      // Waits until the GraphQL agent hands over its repository.
      val graphqlRepository = try {
        suspendCancellableCoroutine<GraphQLRepository> { continuation ->
          val listener = AgentListener(continuation)
          // If `agentManager` is not an `AgentRegistry`, the cast throws. The catch below returns
          // that as a `System` failure.
          val registry = service.agentManager as AgentRegistry
          // A missing GraphQL agent raises `IllegalStateException` inside the suspend block, which
          // also ends as a `System` failure.
          val agent = registry.getAgent(GraphQLAgent::class.java)
            ?: throw IllegalStateException(StringDecoder.xorString(""))
          Log.log(
            StringDecoder.xorString(""),
            StringDecoder.xorString("") + listener + StringDecoder.xorString("") + agent.agentName
          )
          // The listener is attached last. The continuation resumes only when the listener is
          // called, so this call has to happen for the coroutine to move on.
          agent.addListener(listener)
        }
      } catch (throwable: Throwable) {
        return Result.Failure(RegisterNotificationTokenError.System(throwable))
      }
      // This second suspension sits outside the try, so exceptions thrown here reach the caller.
      // The result comes from `RegisterTokenCallback` resuming the continuation.
      return suspendCancellableCoroutine { continuation ->
        NotificationService(token.value, service.context, graphqlRepository, RegisterTokenCallback(service, continuation)).launchFetch()
      }
    }

    /**
     * Follows the same two-stage wait as `registerToken`, but hands the repository to
     * `StatusChecker` (which takes no `Context`) and maps errors to the revoke error types.
     */
    suspend fun revokeToken(service: NotificationServiceImpl, token: NotificationToken): Result<Unit, RevokeNotificationTokenError> {
      service.logInfo(StringDecoder.xorString("") + token + ")")
      // Waits until the GraphQL agent hands over its repository.
      val graphqlRepository = try {
        suspendCancellableCoroutine<GraphQLRepository> { continuation ->
          val listener = AgentListener(continuation)
          val registry = service.agentManager as AgentRegistry
          val agent = registry.getAgent(GraphQLAgent::class.java)
            ?: throw IllegalStateException(StringDecoder.xorString(""))
          Log.log(
            StringDecoder.xorString(""),
            StringDecoder.xorString("") + listener + StringDecoder.xorString("") + agent.agentName
          )
          agent.addListener(listener)
        }
      } catch (throwable: Throwable) {
        return Result.Failure(RevokeNotificationTokenError.System(throwable))
      }
      // The result comes from `RevokeTokenCallback`. As with registration, exceptions thrown here
      // are not wrapped.
      return suspendCancellableCoroutine { continuation ->
        StatusChecker(token.value, graphqlRepository, RevokeTokenCallback(service, continuation)).launchFetch()
      }
    }
  }
}
