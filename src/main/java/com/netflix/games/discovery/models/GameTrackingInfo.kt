package com.netflix.games.discovery.models

/** What an impression of a game is logged with: the list's track id and the game's place in it. */
data class GameTrackingInfo(
    val trackId: Int?,
    val position: Int
)
