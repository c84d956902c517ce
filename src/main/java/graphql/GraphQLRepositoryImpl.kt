/*
 * Wraps an ApolloClient as the GraphQLRepository: each send builds one call, may add the
 * Authorization header, executes it and returns the ApolloResponse.
 */
package graphql

import app.graphql.request.RequestOptions
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * Sends the GraphQL operations through the given client; a user token, when given, goes with the
 * request as its authorization header.
 */
class GraphQLRepositoryImpl(private val client: ApolloClient) : GraphQLRepository {

    override suspend fun <D : Query.Data> sendQuery(query: Query<D>, tag: String, userToken: String): ApolloResponse<D> {
        val call = client.query(query)
        // An empty token sends no Authorization header at all, not an empty one.
        if (userToken.isNotEmpty()) call.addHttpHeader(authHeader, userToken)
        return call.execute()
    }

    override suspend fun <D : Mutation.Data> sendMutation(
        mutation: Mutation<D>,
        overrides: RequestOptions,
        tag: String,
        auth: Boolean,
        userToken: String,
    ): ApolloResponse<D> {
        val call = client.mutation(mutation)
        // Mutations take the header only when auth is true and the token is non-empty, so a token
        // passed with auth false still sends none.
        if (auth && userToken.isNotEmpty()) call.addHttpHeader(authHeader, userToken)
        return call.execute()
    }

    private companion object {
        const val authHeader = "Authorization"
    }
}
