package app.achievements.reporting

import app.achievements.AchievementStatus2
import app.achievements.AchievementsContinuation
import app.errors.ErrorReporterProvider
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.mediaclient.Log

/**
 * Reports a failed achievements request: logs what failed and hands the exception to the SDK's
 * [app.errors.ErrorReporter].
 */
class AchievementErrorReporter : AchievementReporter {

    fun report(status: AchievementStatus2, action: AchievementActionType, detail: String?, error: Throwable) {
        Log.e(
            AchievementsContinuation.decode(""),
            StringBuilder(AchievementsContinuation.decode("")).append(action).append(' ').append(status)
                .append(' ').append(detail).toString(),
            error
        )
        ErrorReporterProvider.get().logHandledException(error)
    }
}
