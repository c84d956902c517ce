package app.network

import graphql.GraphQLAgent
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * The agent that sends the platform's requests ([VolleyRequestAgent]), looked up by this type; it is the
 * platform's GraphQL agent too.
 */
interface RequestAgent : GraphQLAgent {

    /**
     * Sends the request, or queues it while the secure-messaging agent is not ready.
     *
     * @return true if it went to the request queue
     */
    fun sendRequest(req: NetflixDataRequest?): Boolean

    /** The GraphQL repository whose operations go out through this agent. */
    override val graphQLRepository: GraphQLRepository
}
