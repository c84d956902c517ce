package app.autohandle

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

/**
 * Keeps the auto-handle agent's feature flags on the profile in use: when the user logs in or
 * changes profile, the current profile gets its flags and they are pushed to the shared store.
 */
internal class UserAgentListener(
    private val agent: AutoHandleAgentImpl,
    private val userAgent: UserAgent,
) : UserStatusListener {

    override fun onLogin() {
        update()
    }

    override fun onProfileChange(success: Boolean) {
        if (success) {
            update()
        }
    }

    private fun update() {
        val guid = userAgent.currentProfileGuid ?: return
        agent.updateFlags(guid, false)
        agent.pushFeatureFlags()
    }
}
