/*
 * Declares the suspending data-access contract for discovery content. Single sections are fetched
 * by key or index, or submitted by namespace and GUID. Whole pages are fetched or queried by a
 * trigger, and further sections are paged in by cursor.
 */
package com.netflix.games.discovery.uiInfra.api

import com.netflix.games.discovery.network.DiscoveryNetwork

interface DiscoveryRepo {

    suspend fun fetchByKey(discoveryKey: String, discoveryNameSpace: String?): DiscoveryNetwork.DiscoverySectionResult

    /**
     * Unlike its siblings this returns an untyped Any, so callers must check the result's type
     * themselves.
     */
    suspend fun fetchByIndex(index: Int): Any

    suspend fun submitRecord(
        discoveryNameSpace: String,
        discoveryNameSpaceGUID: String
    ): DiscoveryNetwork.DiscoverySectionResult

    suspend fun fetchAll(): DiscoveryNetwork.DiscoveryPageResult

    /**
     * triggerValue defaults to null, so a page can be queried by trigger name alone.
     */
    suspend fun queryDiscovery(
        triggerName: String,
        triggerValue: String? = null
    ): DiscoveryNetwork.DiscoveryPageResult

    /** The sections of the page [triggerName] that follow [endCursor]. */
    suspend fun queryMoreSections(triggerName: String, endCursor: String?): DiscoveryNetwork.DiscoveryPageResult

}
