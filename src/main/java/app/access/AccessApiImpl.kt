/*
 * Exposes player-access operations by handing each one to an AccessController. Access checks
 * launch coroutines in the constructor-supplied context and run controller.updateAccessState on
 * Dispatchers.IO. For requestPlayerAccess, the result then goes to the callback on
 * Dispatchers.Main. Button visibility goes through the controller's UI flows, and event handlers
 * are added to or removed from the event bus listener collection.
 */
package app.access

import android.app.Activity
import app.access.FailureLoggingCoroutine.Companion.decode
import app.shared.NoOpLogger
import com.netflix.games.Callback
import com.netflix.games.player.access.AccessApi
import com.netflix.games.player.access.EventHandler
import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import com.netflix.mediaclient.Log
import e0.AccessController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class AccessApiImpl(
    val controller: AccessController,
    logger: NoOpLogger,
    name: String,
    override val coroutineContext: CoroutineContext,
) : AccessApi,
    CoroutineScope,
    LoggingContext {
    override val logger: Logger = logger
    override val tag: String get() = decode("")
    private val requestLock = Mutex()

    override fun getPlayerAuthorizationCode(callback: Callback<String>) {
        // Runs in the coroutineContext injected through the constructor. The
        // FailureLoggingCoroutine gets this instance and the callback, and is invoked at once.
        launch { FailureLoggingCoroutine(this@AccessApiImpl, callback)() }
    }

    override fun hideNetflixAccessButton(activity: Activity) {
        Log.d(decode(""), decode("") + activity)
        controller.appContext.uiFlows().hideNetflixMenuButton(activity)
    }

    override fun registerEventHandler(handler: EventHandler) {
        controller.appContext.eventBus.listeners.add(handler)
        // Replays existing state: a handler registered after an access event has been recorded is
        // called immediately. If both current and previous are null, it is only called on a later
        // event.
        if (controller.accessEvent.getCurrent() != null || controller.accessEvent.getPrevious() != null) {
            handler.onPlayerAccessChanged(controller.accessEvent)
        }
    }

    override fun requestPlayerAccess(callback: Callback<PlayerAccessInfo>) {
        launch {
            // showUiReprompt = false checks access without prompting, off the main thread. The
            // callback then runs on Main, so it may touch UI.
            val result = withContext(Dispatchers.IO) {
                controller.updateAccessState(showUiReprompt = false)
            }
            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    override fun showNetflixAccessButton(activity: Activity) {
        Log.d(decode(""), decode("") + activity)
        controller.appContext.uiFlows().showNetflixMenuButton(controller.userAgent, activity, 2)
    }

    override fun showNetflixAccessUIIfNecessary() {
        launch {
            withContext(Dispatchers.IO) {
                // Same update with the reprompt enabled. Its result is dropped and no callback is
                // made.
                controller.updateAccessState(showUiReprompt = true)
            }
        }
    }

    override fun unregisterEventHandler(handler: EventHandler) {
        controller.appContext.eventBus.listeners.remove(handler)
    }
}
