/*
 * Keeps the ordered list of lifecycle listeners and sends events to them. Activity callbacks
 * arrive through an ActivityLifecycleForwarder registered on the Application, while dispatchStart
 * and dispatchStop push UI visible and hidden events, catching and logging each listener's
 * Throwable.
 */
package app.lifecycle2

import android.app.Application
import android.content.Context
import app.model.ActivityLifecycleListener
import com.netflix.mediaclient.Log

class ListenerRegistry(context: Context) {

    companion object {
        val logTags = LogTags.instance
    }

    /**
     * The forwarder and both dispatch methods iterate this list directly, so adding a listener
     * while one of them is looping throws ConcurrentModificationException.
     */
    val listeners = mutableListOf<ActivityLifecycleListener>()

    init {
        // With any other Context nothing is registered, and listeners then get only the visibility
        // events.
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(ActivityLifecycleForwarder(this))
        }
    }

    fun addListener(listener: ActivityLifecycleListener) {
        listeners.add(listener)
    }

    fun dispatchStart() {
        for (listener in listeners) {
            try {
                listener.onUiVisible()
            } catch (t: Throwable) {
                Log.c(logTags.logTag, LogTags.decode("") + t.message + LogTags.decode("") + t)
            }
        }
    }

    fun dispatchStop() {
        for (listener in listeners) {
            try {
                listener.onUiHidden()
            } catch (t: Throwable) {
                Log.c(logTags.logTag, LogTags.decode("") + t.message + LogTags.decode("") + t)
            }
        }
    }
}
