package app.network

import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * The agent that sends the platform's requests ([VolleyRequestAgent]), looked up by this type.
 */
interface RequestAgent : Agent {

    /**
     * Sends the request, or queues it while the secure-messaging agent is not ready.
     *
     * @return true if it went to the request queue
     */
    fun sendRequest(req: NetflixDataRequest?): Boolean

    /** The GraphQL repository whose operations go out through this agent. */
    val graphQLRepository: GraphQLRepository
}
