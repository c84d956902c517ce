package agent.dispatch

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent

/**
 * Receives the status each agent reports when its initialisation ends.
 */
interface SessionProvider {

    fun dispatchStatus(agent: Agent, status: Status)
}
