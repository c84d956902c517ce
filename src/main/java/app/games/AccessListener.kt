/*
 * Routes platform callbacks to the container. Status updates are ignored. A user-agent callback
 * reads owner.access, which causes the lazily built access API to be created.
 */
package app.games

import agent.dispatch.UserAgentListener
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

class AccessListener(
    private val owner: ServiceContainer,
) : UserAgentListener {

    override fun onStatus(status: Status) {}

    override fun onUserAgent(userAgent: UserAgent) {
        // Reading the value creates the access API if it does not exist yet.
        val cached = owner.access
        val resolved = cached.value
    }

    companion object {
        private lateinit var userAgentLabel: String

        init {
            initStrings(false)
        }

        /**
         * Sets userAgentLabel through AchievementDefinition.decode. When reinit is true, it first
         * runs the same pass with false and then assigns the field again.
         */
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            userAgentLabel = AchievementDefinition.decode("")
        }
    }
}
