/*
 * Implements the achievements API by launching coroutines in the supplied context. Fetches go
 * through the achievements service, and its status is mapped to a NetflixResult. Each callback is
 * delivered on the main dispatcher, and opening the panel starts the achievements activity on the
 * main dispatcher as a new task.
 */
package app.achievements

import app.shared.NoOpLogger
import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.progression.achievements.Achievement
import com.netflix.games.progression.achievements.AchievementsApi
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.achievements.AchievementsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Implementation of [AchievementsApi] that runs its work in [coroutineContext].
 */
class AchievementsClient(
    val service: AchievementsService,
    val logger: NoOpLogger,
    override val coroutineContext: CoroutineContext
) : AchievementsApi, CoroutineScope {

    override fun getAchievements(callback: Callback<List<Achievement>>) {
        // Returns at once, while the fetch runs in this scope's context; if that context is
        // cancelled first, the callback is not called.
        launch {
            getAchievementsSync(callback)
        }
    }

    override fun showAchievementsPanel() {
        logger.debug(
            AchievementsContinuation.decode(""),
            AchievementsContinuation.decode("")
        );
        // Starting the activity is moved onto the main dispatcher, whatever thread called this
        // method.
        launch(Dispatchers.Main) {
            showPanelSync()
        }
    }

    override fun unlockAchievement(achievementId: String, callback: Callback<Achievement>) {
        launch {
            val response = service.fetchAchievement(achievementId)
            logger.debug(
                logTag,
                StringBuilder(messagePrefix)
                    .append(response.status)
                    .append(messageSeparator)
                    .append(response.achievement)
                    .toString()
            )
            // A SUCCESS status with a null achievement still becomes an error with code -1. Any
            // other status passes its own code through.
            val result: NetflixResult<Achievement> = when (response.status) {
                AchievementStatus2.SUCCESS -> response.achievement?.let {
                    NetflixResult.withData(it)
                } ?: NetflixResult.withError(-1)
                else -> NetflixResult.withError(response.status.code)
            }
            // Launched as a child of the outer coroutine, so the callback runs on the main thread
            // only after the result has been built.
            launch(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    private suspend fun getAchievementsSync(callback: Callback<List<Achievement>>) {
        val response = service.fetchAchievements()
        // Unlike unlock, a SUCCESS here always becomes data, because the achievements list is not
        // nullable; an empty list is passed through as success.
        val result: NetflixResult<List<Achievement>> = when (response.status) {
            AchievementStatus2.SUCCESS -> NetflixResult.withData(response.achievements)
            else -> NetflixResult.withError(response.status.code)
        }
        // withContext suspends this coroutine until the callback has returned on the main
        // dispatcher.
        withContext(Dispatchers.Main) { callback.onResult(result) }
    }

    private fun showPanelSync() {
        // A new session key, labelled with the log tag, is generated each time the panel is
        // opened.
        AchievementsActivity.startAchievementsActivity(
            service.context,
            newTask = true,
            netflixActivitySessionKey = NetflixActivitySessionKeyGenerator.generate(logTag),
        )
    }

    companion object {

         private var logTag: String = AchievementsContinuation.decode("")
         private var messageSeparator: String = AchievementsContinuation.decode("")
         private var messagePrefix: String = AchievementsContinuation.decode("")
    }
}
