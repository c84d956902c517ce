package app.model

import android.os.Bundle
import com.netflix.mediaclient.ui.NetflixActivity

/**
 * Hears the lifecycle of the SDK's own activities and when its UI is shown or hidden
 * (app.lifecycle2.ListenerRegistry forwards them); each callback does nothing unless overridden.
 */
interface ActivityLifecycleListener {
    fun onUiVisible() {}

    fun onUiHidden() {}

    fun onCreated(activity: NetflixActivity, savedInstanceState: Bundle?) {}

    fun onStarted(activity: NetflixActivity) {}

    fun onResumed(activity: NetflixActivity) {}

    fun onPaused(activity: NetflixActivity) {}

    fun onStopped(activity: NetflixActivity) {}

    fun onSaveInstanceState(activity: NetflixActivity, outState: Bundle) {}

    fun onDestroyed(activity: NetflixActivity) {}
}
