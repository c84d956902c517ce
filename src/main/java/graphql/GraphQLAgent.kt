package graphql

import com.netflix.mediaclient.service.Agent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * The agent that sends the platform's GraphQL operations, looked up by this type; its repository
 * can be used once it is ready.
 */
interface GraphQLAgent : Agent {

    val graphQLRepository: GraphQLRepository
}
