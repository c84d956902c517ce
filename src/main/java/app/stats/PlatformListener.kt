package app.stats

import agent.dispatch.UserAgentListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.games.errors.ErrorCodes

/**
 * Hands the user agent to [submitter] once the platform is ready and follows the player's profile:
 * a profile switch or a logout ends the requests in flight, a profile change drops the stats of
 * profiles that no longer exist, and the stats stored for the current profile are sent.
 */
class PlatformListener(private val submitter: StatsSubmitter) : UserAgentListener {

    override fun onStatus(status: Status) {
        Log.d(c_2.eSc(""), c_2.eSc("") + status)
    }

    override fun onUserAgent(userAgent: UserAgent) {
        submitter.userAgent = userAgent
        val listener = object : UserStatusListener {
            override fun onProfileChange(success: Boolean) {
                submitter.cancelAll(ErrorCodes.Common.INTERRUPTED_BY_PLAYER_SWITCH)
                submitter.refreshProfiles()
                sendStored(userAgent)
            }

            override fun onCurrentProfileReadyToUse() {
                sendStored(userAgent)
            }

            override fun onLogout(logoutReason: UserAgent.LogoutReason) {
                submitter.cancelAll(ErrorCodes.Common.PLAYER_NOT_SELECTED)
            }
        }
        submitter.userStatusListener = listener
        userAgent.addListener(listener)
        submitter.refreshProfiles()
        sendStored(userAgent)
    }

    private fun sendStored(userAgent: UserAgent) {
        val profileGuid = userAgent.getCurrentProfileGuid() ?: return
        submitter.scheduleTimeout(profileGuid)
    }
}
