/*
 * Sends one discovery page query through the GraphQL repository and turns the outcome into a
 * DiscoveryPageResult, so callers get a value instead of an Apollo exception. fetchPage reads only
 * the constructor values and the shared default options, so one instance can be called repeatedly.
 */
package com.netflix.games.discovery.network

import app.adapters.MovieFragment
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import config.RequestConfig
import app.graphql3.MultiFieldValue
import result.Status
import text.PageOptions

/**
 * Fetcher for a single page of discovery entries.
 */
class PageFetcher(token: String?, repository: GraphQLRepository, config: RequestConfig) {
    @JvmField
    val token: String? = token
    @JvmField
    val repository: GraphQLRepository = repository
    @JvmField
    val config: RequestConfig = config

    companion object {
        @JvmField
        val defaultOptions = PageOptions(null)
    }

    /**
     * Fetches a page of results.
     */
    suspend fun fetchPage(): DiscoveryNetwork.DiscoveryPageResult {
        // Every call converts the same shared defaultOptions, so all page requests carry identical
        // options.
        val pageOptions = PageOptions.toInput(defaultOptions)
        val pageQuery = MultiFieldValue(
            20,
            config.primaryAccess(),
            config.secondaryAccess(),
            pageOptions,
        )
        try {
            // A null token is sent as an empty string rather than as null.
            val response = repository.sendQuery(pageQuery, userToken = token ?: "")
            val queryResultHolder = response.data
            var movie: MovieFragment? = null
            // A null at any link in this chain, including missing data, leaves movie null and
            // yields PageFailure with Status.EMPTY and no message.
            queryResultHolder?.holder?.pageFragmentData?.pinotDefaultGamesSdkPageFragment?.let {
                movie = it
            }
            return movie?.let {
                DiscoveryNetwork.DiscoveryPageResult.PageSuccess(it)
            } ?: DiscoveryNetwork.DiscoveryPageResult.PageFailure(Status.EMPTY)
        } catch (networkException: ApolloNetworkException) {
            // ApolloNetworkException extends ApolloException, so it is caught first, which maps
            // transport failures to NETWORK_ERROR; non-Apollo exceptions propagate to the caller.
            return DiscoveryNetwork.DiscoveryPageResult.PageFailure(Status.NETWORK_ERROR, networkException.message)
        } catch (exception: ApolloException) {
            return DiscoveryNetwork.DiscoveryPageResult.PageFailure(Status.API_ERROR, exception.message)
        }
    }
}
