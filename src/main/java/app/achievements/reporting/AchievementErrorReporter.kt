package app.achievements.reporting

import app.achievements.AchievementStatus2
import app.achievements.AchievementsContinuation
import app.errors.ErrorReporterProvider
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.mediaclient.Log
import com.netflix.games.progression.achievements.db.AchievementEntry
import app.achievements.query.AchievementStatus2 as AchievementState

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

    /** Logs the rows whose unlock hasn't reached the server yet (waiting for its upload, or failed). */
    fun report(entries: List<AchievementEntry?>) {
        val unsent = entries.filterNotNull()
            .filter { AchievementState.isPending(it.type) || AchievementState.needsRetry(it.type) }
        if (unsent.isNotEmpty()) {
            Log.w(AchievementsContinuation.decode(""), StringBuilder(AchievementsContinuation.decode("")).append(unsent).toString())
        }
    }
}
