package com.netflix.games.player.profiles

/**
 * A player's public profile: the player's id and handle.
 */
data class Profile(
    val playerId: String,
    val handle: String?,
)
