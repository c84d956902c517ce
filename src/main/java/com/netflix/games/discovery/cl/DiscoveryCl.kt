package com.netflix.games.discovery.cl

import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.TrackingInfo
import com.netflix.games.discovery.models.GameTrackingInfo

/** Logs what happens on the discovery screens: page fetches, errors, impressions and the player's choices. */
interface DiscoveryCl {
    fun logPageFetch()

    fun logFetchError(message: String)

    fun logDataError(message: String)

    fun logError(message: String)

    fun logGameClick(trackingId: Int?)

    /** A fresh id that ties the events of one choice of a game together. */
    fun generateSharedMetadataUUID(): String

    fun logGameSelected(sharedMetadataUUID: String, trackingId: Int?)

    fun logImpression(trackingInfo: GameTrackingInfo)

    fun logImpression(trackingInfo: TrackingInfo)

    fun logCommand(appView: AppView, command: CommandValue)

    /** The screen the player is on, as the client log knows it. */
    fun currentPage(): AppView?

    fun logEntityClicked(page: AppView?, trackingInfo: TrackingInfo)

    fun logSelected(trackingInfo: TrackingInfo)
}
