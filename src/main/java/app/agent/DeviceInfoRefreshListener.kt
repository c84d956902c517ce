package app.agent

import com.netflix.mediaclient.service.user.UserStatusListener
import kotlinx.coroutines.launch

/**
 * Refreshes the device info agent's settings when the user logs in or changes profile.
 */
class DeviceInfoRefreshListener(private val agent: DeviceInfoAgent) : UserStatusListener {

    override fun onLogin() {
        refresh()
    }

    override fun onProfileChange(success: Boolean) {
        if (success) {
            refresh()
        }
    }

    private fun refresh() {
        agent.launch {
            agent.refreshInBackground()
        }
    }
}
