package com.netflix.games.discovery.models

/** One row of a games page: its games so far and where the next page of them starts. */
data class GameSection(
    val requestId: String,
    val sectionCursor: String,
    val sectionIndex: Int,
    val games: List<GraphQLGame>,
    val hasNextPage: Boolean,
    val endCursor: String?
)
