/*
 * Sends one discovery section query, selected by sectionKey and an optional sectionValue, through
 * the GraphQL repository and maps the outcome to a DiscoverySectionResult. It follows the same
 * steps as PageFetcher.fetchPage: it builds variables from constructor values and RequestConfig,
 * sends them with the token, takes the item details from the response, and turns Apollo exceptions
 * into failure results.
 */
package com.netflix.games.discovery.network

import app.adapters.ItemDetails
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import config.RequestConfig
import graphql.SectionQueryVariables
import result.Status
import text.SessionProvider

/**
 * Fetcher for a single discovery section.
 */
class SectionFetcher(repository: GraphQLRepository, config: RequestConfig, token: String?, sectionKey: String, sectionValue: String?) {
    @JvmField
    val token: String? = token
    @JvmField
    val repository: GraphQLRepository = repository
    @JvmField
    val config: RequestConfig = config
    @JvmField
    val sectionKey: String = sectionKey
    @JvmField
    val sectionValue: String? = sectionValue

    companion object {
        @JvmField
        var unusedCounter = 3_746

        init {
            SessionProvider(null)
        }
    }

    /**
     * Fetches the requested section.
     */
    suspend fun fetchSection(): DiscoveryNetwork.DiscoverySectionResult {
        // sectionValue is passed through unchanged, null included, and key and value are fixed for
        // the instance, so a different section needs a new fetcher.
        val sectionQuery = SectionQueryVariables(
            sectionKey,
            sectionValue,
            20,
            config.primaryAccess(),
            config.secondaryAccess(),
        )
        try {
            // As in PageFetcher, a null token is replaced by an empty string before sending.
            val response = repository.sendQuery(sectionQuery, userToken = token ?: "")
            val queryResultHolder = response.data
            var section: ItemDetails? = null
            // A missing data object, fragment or itemDetails each lead to SectionFailure with
            // Status.EMPTY.
            queryResultHolder?.fragment?.itemDetails?.let {
                section = it
            }
            return section?.let {
                DiscoveryNetwork.DiscoverySectionResult.SectionSuccess(it)
            } ?: DiscoveryNetwork.DiscoverySectionResult.SectionFailure(Status.EMPTY)
        } catch (networkException: ApolloNetworkException) {
            // Network errors are matched before the broader ApolloException, and exceptions
            // outside Apollo's hierarchy are not caught here.
            return DiscoveryNetwork.DiscoverySectionResult.SectionFailure(Status.NETWORK_ERROR, networkException.message)
        } catch (exception: ApolloException) {
            return DiscoveryNetwork.DiscoverySectionResult.SectionFailure(Status.API_ERROR, exception.message)
        }
    }
}
