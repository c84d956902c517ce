package leaderboard

import agent.dispatch.UserAgentListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Hands the user agent to [client] once the platform is ready; until then its requests end as
 * [com.netflix.games.leaderboards.internal.LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED].
 */
class LeaderboardPlatformListener(private val client: LeaderboardClient) : UserAgentListener {

    override fun onStatus(status: Status) {
        Log.d(f_2.vBS(""), f_2.vBS("") + status)
    }

    override fun onUserAgent(userAgent: UserAgent) {
        client.userAgent = userAgent
    }
}
