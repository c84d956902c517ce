/*
 * Keeps one notification token string in a private `SharedPreferences` file and reads it back as a
 * `NotificationToken`. A read tells three cases apart: a missing key (`NotSet`), a stored value
 * that fails to parse (`ParseError`), and any thrown exception (`System`).
 */
package notifications

import android.content.Context
import android.content.SharedPreferences
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationToken
import com.netflix.games.messaging.internal.NotificationsStore
import com.netflix.games.messaging.internal.NotificationsStore.ReadNotificationTokenError
import com.netflix.games.messaging.internal.NotificationsStore.WriteNotificationTokenError
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import app.shared.NoOpLogger

class NotificationsStoreImpl(
  context: Context,
  logger: NoOpLogger,
  id: String
) : NotificationsStore, LoggingContext {

  override val logger: Logger = logger

  override val tag: String = StringDecoder.xorString("")

  /**
   * The preferences file is opened once, at construction, and shared by both methods.
   */
  private val preferences: SharedPreferences =
    context.getSharedPreferences(StringDecoder.xorString(""), Context.MODE_PRIVATE)

  override suspend fun readNotificationToken(): Result<NotificationToken, ReadNotificationTokenError> {
    logInfo(StringDecoder.xorString(""))
    return try {
      // The default of `null` stands for an absent key, which the elvis below turns into `NotSet`.
      preferences.getString(StringDecoder.xorString(""), null)
        ?.let {
          // Parse failures keep the parser's own error inside `ParseError`.
          when (val result = NotificationToken.parse(it)) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(ReadNotificationTokenError.ParseError(result.error))
          }
        }
        ?: Result.Failure(ReadNotificationTokenError.NotSet)
    } catch (throwable: Throwable) {
      Result.Failure(ReadNotificationTokenError.System(throwable))
    }
  }

  override suspend fun writeNotificationToken(token: NotificationToken): Result<Unit, WriteNotificationTokenError> {
    logInfo(StringDecoder.xorString("") + token + ")")
    return try {
      // `apply()` writes to disk asynchronously, so `Success` means the change is stored in
      // memory, not yet saved to disk.
      preferences.edit().putString(StringDecoder.xorString(""), token.value).apply()
      Result.Success(Unit)
    } catch (throwable: Throwable) {
      Result.Failure(WriteNotificationTokenError.System(throwable))
    }
  }
}
