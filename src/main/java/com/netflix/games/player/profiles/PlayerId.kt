package com.netflix.games.player.profiles

/**
 * The id of a player, as the game knows it.
 */
data class PlayerId(
    val value: String,
)
