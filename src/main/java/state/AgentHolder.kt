package state

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import dpi.DpiConfig

/**
 * The client state the start-up agent fills in: the user agent, and the target its requests go through
 * (the GraphQL repository and the image density).
 */
class AgentHolder {
    @Volatile
    var agent: UserAgent? = null

    @JvmField
    val target = Target()

    class Target {
        @Volatile
        var graphQl: GraphQLRepository? = null

        @Volatile
        var config: DpiConfig? = null
    }
}
