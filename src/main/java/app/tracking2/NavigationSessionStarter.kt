package app.tracking2

import com.netflix.cl.model.AppView
import com.netflix.cl.model.TrackingInfo

/** Starts the client-log navigation session of a screen; gives its id, or -1 when none started. */
interface NavigationSessionStarter {
    fun startNavigationSession(appView: AppView?, trackingInfo: TrackingInfo?): Long
}
