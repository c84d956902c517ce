package app.achievements

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Syncs the achievements once the user's current profile is ready to use (after a login or a
 * profile switch): until then there is no profile to sync them for.
 */
class ProfileListener(
    private val sync: AchievementSync,
    private val agent: UserAgent,
) : UserStatusListener {

    override fun onCurrentProfileReadyToUse() {
        CoroutineScope(Dispatchers.IO).launch {
            AchievementSync.syncAchievements(sync, agent)
        }
    }
}
