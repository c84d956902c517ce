package agent.dispatch

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Listens for the user agent: called with it once it is ready, or with the status it failed with.
 */
interface AgentListener {

    fun onAgentReady(agent: UserAgent)

    fun onStatusChanged(status: Status)
}
