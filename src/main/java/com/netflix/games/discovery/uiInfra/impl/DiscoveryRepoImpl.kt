package com.netflix.games.discovery.uiInfra.impl

import app.graphql.schema.FiveFieldInput
import com.apollographql.apollo3.api.Optional
import com.netflix.games.discovery.network.DiscoveryNetwork
import com.netflix.games.discovery.network.PageFetcher
import com.netflix.games.discovery.network.SectionFetcher
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import config.RequestConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import result.Status

/**
 * The discovery pages and sections, fetched through the signed-in user's GraphQL repository (the
 * user agent's, once it is ready). The page query takes no page name or cursor: it answers the
 * SDK's default games page whole. A fetch without a ready user agent fails as a network error.
 */
class DiscoveryRepoImpl : DiscoveryRepo {

    /** The artwork inputs of the queries: none given, so the server picks its defaults. */
    private val config = object : RequestConfig {
        override fun primaryAccess() = defaultArtwork()

        override fun secondaryAccess() = defaultArtwork()
    }

    override suspend fun fetchAll(): DiscoveryNetwork.DiscoveryPageResult {
        val repository = graphQLRepository()
            ?: return DiscoveryNetwork.DiscoveryPageResult.PageFailure(Status.NETWORK_ERROR)
        return PageFetcher(null, repository, config).fetchPage()
    }

    override suspend fun fetchByKey(discoveryKey: String, discoveryNameSpace: String?): DiscoveryNetwork.DiscoverySectionResult {
        val repository = graphQLRepository()
            ?: return DiscoveryNetwork.DiscoverySectionResult.SectionFailure(Status.NETWORK_ERROR)
        return SectionFetcher(repository, config, null, discoveryKey, discoveryNameSpace).fetchSection()
    }

    /** The entry [index] of the page, or the failure that kept the page from coming. */
    override suspend fun fetchByIndex(index: Int): Any = when (val page = fetchAll()) {
        is DiscoveryNetwork.DiscoveryPageResult.PageSuccess ->
            page.page.value?.edges?.getOrNull(index) ?: DiscoveryNetwork.DiscoveryPageResult.PageFailure(Status.EMPTY)
        is DiscoveryNetwork.DiscoveryPageResult.PageFailure -> page
    }

    /** The entities of section [discoveryNameSpace] after the cursor [discoveryNameSpaceGUID]. */
    override suspend fun submitRecord(discoveryNameSpace: String, discoveryNameSpaceGUID: String) =
        fetchByKey(discoveryNameSpace, discoveryNameSpaceGUID)

    override suspend fun queryDiscovery(triggerName: String, triggerValue: String?) = fetchAll()

    /** The page comes whole (its query takes no cursor), so nothing follows a cursor. */
    override suspend fun queryMoreSections(triggerName: String, endCursor: String?): DiscoveryNetwork.DiscoveryPageResult =
        DiscoveryNetwork.DiscoveryPageResult.PageFailure(Status.EMPTY)

    private suspend fun graphQLRepository(): GraphQLRepository? = suspendCoroutine { continuation ->
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    continuation.resume(agent.graphQLRepository)
                }

                override fun onFailed() {
                    continuation.resume(null)
                }
            }
        )
    }

    private companion object {
        fun defaultArtwork() = FiveFieldInput(Optional.Absent, Optional.Absent, Optional.Absent, Optional.Absent, Optional.Absent)
    }
}
