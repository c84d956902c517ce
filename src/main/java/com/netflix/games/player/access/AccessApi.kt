package com.netflix.games.player.access

import android.app.Activity
import com.netflix.games.Callback

/**
 * The player's access to the game: requesting it, following its changes and the access button.
 */
interface AccessApi {
    fun getPlayerAuthorizationCode(callback: Callback<String>)

    fun hideNetflixAccessButton(activity: Activity)

    fun registerEventHandler(handler: EventHandler)

    fun requestPlayerAccess(callback: Callback<PlayerAccessInfo>)

    fun showNetflixAccessButton(activity: Activity)

    fun showNetflixAccessUIIfNecessary()

    fun unregisterEventHandler(handler: EventHandler)
}
