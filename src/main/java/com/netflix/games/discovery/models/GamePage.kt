package com.netflix.games.discovery.models

/** A page of the games catalogue, named by the request that fetched it. */
data class GamePage(
    val requestId: String
)
