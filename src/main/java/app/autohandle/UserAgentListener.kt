package app.autohandle

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

/**
 * Sets the auto-generated handles up again when the user logs in or changes profile.
 */
internal class UserAgentListener(
    private val agent: AutoHandleAgentImpl,
    private val userAgent: UserAgent,
) : UserStatusListener {

    override fun onLogin() {
        agent.ensureHandleSetup(userAgent, h_2.eAZ(""))
    }

    override fun onProfileChange(success: Boolean) {
        if (success) {
            userAgent.currentProfileGuid?.let { agent.updateFlags(it, false) }
            agent.ensureHandleSetup(userAgent, h_2.eAZ(""))
        }
    }
}
