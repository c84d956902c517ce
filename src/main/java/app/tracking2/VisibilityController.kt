package app.tracking2

import app.model.ActivityLifecycleListener
import com.netflix.cl.model.AppView

/**
 * Follows whether the SDK's UI is shown ([onVisible]/[onHidden]) and keeps the client-log navigation
 * session each logged screen started through [tracker].
 */
class VisibilityController(
    val tracker: NavigationSessionStarter,
    private val onVisible: () -> Unit,
    private val onHidden: () -> Unit
) : ActivityLifecycleListener {

    /** The navigation session of each screen logged and not yet ended. */
    val sessions = HashMap<AppView, Long>()

    override fun onUiVisible() {
        onVisible()
    }

    override fun onUiHidden() {
        onHidden()
    }
}
