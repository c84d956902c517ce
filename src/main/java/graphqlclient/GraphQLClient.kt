package graphqlclient

import com.apollographql.apollo3.ApolloClient

/**
 * The platform's GraphQL client: an Apollo client whose operations go out through the given transport.
 */
fun GraphQLClient(transport: GraphQLNetworkTransport): ApolloClient =
    ApolloClient.Builder()
        .networkTransport(transport)
        .build()
