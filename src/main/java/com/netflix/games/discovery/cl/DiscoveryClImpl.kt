/*
 * Turns discovery screen actions into client log events sent through Logger.INSTANCE: errors
 * become ErrorOccurred tagged with the current game play session, clicks and choices become
 * Selected, and impressions become Presented. Game tracking goes out through the private
 * GameTracking, and the page a Selected comes from is read from NavigationLevelCollector at call
 * time.
 */
package com.netflix.games.discovery.cl

import app.base.Base
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.TrackingInfo
import com.netflix.cl.model.event.discrete.Presented
import com.netflix.cl.model.event.discrete.Selected
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.util.NavigationLevelCollector
import com.netflix.games.discovery.models.GameTrackingInfo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/** Logs the discovery screens' events to the client log, in the current game play session. */
class DiscoveryClImpl : DiscoveryCl {

    /** Whether the play/resume button's impression was logged (it is logged once per screen). */
    val impressionLogged = AtomicBoolean(false)

    override fun logPageFetch() {
        Log.d(logTag, hiddenName)
    }

    /**
     * Fetch errors and plain errors are both logged as network errors, and only data errors are
     * marked as config errors.
     */
    override fun logFetchError(message: String) = logError(ErrorType.network, message)

    override fun logDataError(message: String) = logError(ErrorType.config, message)

    override fun logError(message: String) = logError(ErrorType.network, message)

    /**
     * Writes a warning to the device log first, then the event; the session id is read from
     * NetflixPlatformProvider on each call, so an error is tied to whatever session is current
     * then.
     */
    private fun logError(type: ErrorType, message: String) {
        Log.warn(logTag, message)
        Logger.INSTANCE.logEvent(
            ErrorOccurred(null, type, ErrorDetails(message, null, false, null, null), NetflixPlatformProvider.gamePlaySessionId)
        )
    }

    override fun logGameClick(trackingId: Int?) {
        // With no command and no shared id, a click stays apart from the PlayGameCommand Selected
        // that logGameSelected sends for the same game.
        Logger.INSTANCE.logEvent(Selected(AppView.boxArt, AppView.netflixGameMenu, null, GameTracking(trackingId, null)))
    }

    override fun generateSharedMetadataUUID(): String = UUID.randomUUID().toString()

    override fun logGameSelected(sharedMetadataUUID: String, trackingId: Int?) {
        Logger.INSTANCE.logEvent(
            Selected(AppView.boxArt, AppView.netflixGameMenu, CommandValue.PlayGameCommand, GameTracking(trackingId, sharedMetadataUUID))
        )
    }

    override fun logImpression(trackingInfo: GameTrackingInfo) {
        // Rewraps the impression's track id and position in a GameTracking with no shared id.
        Logger.INSTANCE.logEvent(Presented(AppView.boxArt, false, GameTracking(trackingInfo.trackId, null, trackingInfo.position)))
    }

    override fun logImpression(trackingInfo: TrackingInfo) {
        Logger.INSTANCE.logEvent(Presented(AppView.boxArt, false, trackingInfo))
    }

    override fun logCommand(appView: AppView, command: CommandValue) {
        Logger.INSTANCE.logEvent(Selected(appView, currentPage(), command, null))
    }

    /**
     * Null when no navigation level session is open, including when
     * NavigationLevelCollector.initListener was never called, so nothing was collected.
     */
    override fun currentPage(): AppView? = NavigationLevelCollector.getCurrentNavigationLevel()?.view

    override fun logEntityClicked(page: AppView?, trackingInfo: TrackingInfo) {
        Logger.INSTANCE.logEvent(Selected(AppView.boxArt, page, null, trackingInfo))
    }

    override fun logSelected(trackingInfo: TrackingInfo) {
        Logger.INSTANCE.logEvent(Selected(AppView.boxArt, currentPage(), CommandValue.PlayGameCommand, trackingInfo))
    }

    /** A game's tracking data: the list's track id, the shared id of the choice, the game's place. */
    private class GameTracking(val trackId: Int?, val sharedMetadataUUID: String?, val position: Int? = null) : TrackingInfo {
        /**
         * putOpt skips null values rather than writing JSON nulls.
         */
        override fun toJSONObject(): JSONObject = JSONObject()
            .putOpt(hiddenName, trackId)
            .putOpt(hiddenName, sharedMetadataUUID)
            .putOpt(hiddenName, position)
    }

    companion object : Base("") {
        /** The hidden event and field names read "". */
        private val hiddenName: String = ""
    }
}
