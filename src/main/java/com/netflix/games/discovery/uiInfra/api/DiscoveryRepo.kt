package com.netflix.games.discovery.uiInfra.api

interface DiscoveryRepo {

    suspend fun fetchByKey(discoveryKey: String, discoveryNameSpace: String?): Any

    suspend fun fetchByIndex(index: Int): Any

    suspend fun submitRecord(
        discoveryNameSpace: String,
        discoveryNameSpaceGUID: String
    ): Any

    suspend fun fetchAll(): Any

    suspend fun queryDiscovery(
        triggerName: String,
        triggerValue: String? = null
    ): Any

}
