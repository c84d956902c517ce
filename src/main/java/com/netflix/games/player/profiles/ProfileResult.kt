package com.netflix.games.player.profiles

import com.netflix.games.NetflixError

/**
 * The profile fetched for one player, or why it couldn't be had.
 */
data class ProfileResult(
    val profile: Profile?,
    val error: NetflixError?,
)
