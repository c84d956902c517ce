package com.netflix.games.player.access

/**
 * Told of changes of the player's access and of the SDK's UI showing over the game.
 */
interface EventHandler {
    fun onPlayerAccessChanged(event: PlayerAccessEvent)

    fun onNetflixUiShown()

    fun onNetflixUiHidden()
}
