package app.network

import com.netflix.android.volley.NetworkError
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener

// Sends the queued requests once the agent is ready (each once), fails them if it failed.
class AgentReadyHandler(
    private val outbound: VolleyRequestAgent,
) : AgentReadyListener<Agent> {
    override fun onReady(netflixService: Agent) {
        val queued = synchronized(outbound.pendingRequests) {
            ArrayList(outbound.pendingRequests).also { outbound.pendingRequests.clear() }
        }
        for (request in queued) {
            outbound.sendRequest(request)
        }
    }

    override fun onFailed() {
        val queued = synchronized(outbound.pendingRequests) {
            ArrayList(outbound.pendingRequests).also { outbound.pendingRequests.clear() }
        }
        for (request in queued) {
            request.deliverError(NetworkError())
        }
    }

    companion object {
        /** Hidden-string hook of this package: hands back what it is given. */
        @JvmStatic
        fun decode(encoded: String): String = encoded
    }
}
