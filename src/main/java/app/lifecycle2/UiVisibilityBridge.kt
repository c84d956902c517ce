/*
 * Turns UiVisibilityManager changes into dispatches on the bootstrap's registry: true calls
 * dispatchStart and false calls dispatchStop.
 */
package app.lifecycle2

import com.netflix.mediaclient.ui.UiVisibilityManager

class UiVisibilityBridge(private val bootstrap: RolloutBootstrap) : UiVisibilityManager.UiVisibilityListener {

    override fun onNetflixUiVisibilityChange(visible: Boolean) {
        if (visible) {
            bootstrap.registry.dispatchStart()
        } else {
            bootstrap.registry.dispatchStop()
        }
    }
}
