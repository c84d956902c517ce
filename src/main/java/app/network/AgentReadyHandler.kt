package app.network

import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener

// Sends the queued requests once the agent is ready, drops them if it failed.
class AgentReadyHandler(
    private val outbound: VolleyRequestAgent,
) : AgentReadyListener<Agent> {
    override fun onReady(netflixService: Agent) {
        for (request in outbound.pendingRequests) {
            outbound.sendRequest(request)
        }
    }

    override fun onFailed() {
        synchronized(outbound.pendingRequests) {
            outbound.pendingRequests.clear()
        }
    }

    companion object {
        /** Hidden-string hook of this package: hands back what it is given. */
        @JvmStatic
        fun decode(encoded: String): String = encoded
    }
}
