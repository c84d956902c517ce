/*
 * Reports, as a Result instead of an exception, whether the system lets the app post
 * notifications. It logs through the logger it is given.
 */
package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.shared.NoOpLogger
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationManager
import com.netflix.games.messaging.internal.NotificationManager.AreNotificationsEnabledError
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext

/**
 * The system's notification settings for the game: whether the player lets the game notify.
 */
internal class NotificationsRegistry(
    private val context: Context,
    logger: NoOpLogger,
    override val tag: String,
) : NotificationManager, LoggingContext {

    override val logger: Logger = logger

    override fun areNotificationsEnabled(): Result<Boolean, AreNotificationsEnabledError> =
        try {
            Result.Success(NotificationManagerCompat.from(context).areNotificationsEnabled())
        } catch (throwable: Throwable) {
            // Any throwable from the lookup becomes a System failure carrying the cause, so
            // callers always get a Result back.
            Result.Failure(AreNotificationsEnabledError.System(throwable))
        }
}
