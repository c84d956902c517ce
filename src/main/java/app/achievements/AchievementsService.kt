/*
 * Entry point for the current profile's achievements: the list is fetched through
 * AchievementSyncer and an unlock through AchievementRepository, both on the I/O dispatcher. The
 * user agent, local store and remote source are filled in through the listener registered in init.
 * Each call reads them once into locals, so one call never mixes old and new values. Failures
 * other than cancellation are reported to the error reporter and returned as INTERNAL_ERROR
 * results, not thrown.
 */
package app.achievements

import achievements.sync.AchievementRepository
import achievements.sync.AchievementSyncer
import android.content.Context
import app.achievements.query.AchievementStatus2 as AchievementState
import app.achievements.remote.AchievementAdb
import app.achievements.reporting.AchievementErrorReporter
import app.shared.NoOpLogger
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.games.progression.achievements.Achievement
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.achievements.query.AchievementRepository as AchievementStore

/**
 * The achievements of the current profile behind [AchievementsClient]. The platform hands over the
 * user agent and the startup agent's store and remote source ([AchievementAgentListener]); until
 * then, or without a selected profile, no request runs.
 */
class AchievementsService(
    val context: Context,
    val platform: NetflixPlatform,
    val networkConfig: NoOpLogger,
    val ioDispatcher: CoroutineDispatcher,
    val serviceLabel: String,
    val errorReporter: AchievementErrorReporter,
) {
    /**
     * Volatile, so a value set on the listener's thread is seen by calls running on the I/O
     * dispatcher.
     */
    @Volatile
    var userAgent: UserAgent? = null

    var syncRepository: AchievementStore? = null

    var graphQlSource: AchievementAdb? = null

    init {
        platform.addListener(AchievementAgentListener(this))
    }

    /** The current profile's achievements, refreshed from the server. */
    suspend fun fetchAchievements(): OptionalPayloadAdapter = withContext(ioDispatcher) {
        val agent = userAgent
        val store = syncRepository
        val remote = graphQlSource
        when {
            // A missing dependency answers UNAVAILABLE before the profile is checked.
            agent == null || store == null || remote == null -> StatusOnlyResult(AchievementStatus2.UNAVAILABLE)
            // With no selected profile the list answers NO_PROFILE without touching the store or
            // the server.
            agent.currentProfileGuid == null -> StatusOnlyResult(AchievementStatus2.NO_PROFILE)
            else -> try {
                // Each stored row becomes an Achievement whose id is the row's title and whose
                // flag is AchievementState.canUnlock of the row's state.
                AchievementListResult(
                    AchievementSyncer(context, agent, store, remote, errorReporter).fetchAchievements()
                        .map { Achievement(it.title, AchievementState.canUnlock(it.type)) }
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine still cancels instead of
                // becoming an INTERNAL_ERROR result.
                throw e
            } catch (e: Exception) {
                // The list failure is reported without an achievement id; the unlock failure below
                // passes its id.
                errorReporter.report(AchievementStatus2.INTERNAL_ERROR, AchievementActionType.listAchievements, null, e)
                StatusOnlyResult(AchievementStatus2.INTERNAL_ERROR)
            }
        }
    }

    /** Unlocks the achievement for the current profile and answers its state. */
    suspend fun fetchAchievement(achievementId: String): AchievementResult = withContext(ioDispatcher) {
        val agent = userAgent
        val store = syncRepository
        val remote = graphQlSource
        if (agent == null || store == null || remote == null) {
            // Answers with the requested id in the same form AchievementPlaceholders uses for a
            // locked achievement.
            StatusAchievementResult(AchievementStatus2.UNAVAILABLE, Achievement(achievementId, true))
        } else {
            try {
                AchievementRepository(context, agent, store, remote).loadAchievement(achievementId, false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorReporter.report(AchievementStatus2.INTERNAL_ERROR, AchievementActionType.achievementUnlock, achievementId, e)
                StatusAchievementResult(AchievementStatus2.INTERNAL_ERROR, Achievement(achievementId, true))
            }
        }
    }

    companion object {
        /** Brings the stored achievements of the current profile up to date with the server. */
        @JvmStatic
        fun sync(service: AchievementsService) {
            // Each call creates a new scope, so the launched fetch is tied to no caller's
            // lifetime, and the result it returns is discarded.
            CoroutineScope(service.ioDispatcher).launch { service.fetchAchievements() }
        }
    }
}
