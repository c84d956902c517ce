/*
 * Relays each Android activity lifecycle callback to every listener in a ListenerRegistry, which
 * creates this forwarder and registers it on the Application. Each of the seven callbacks ignores
 * activities that are not of the app's own activity subclass, then calls the matching listener
 * method in list order. A Throwable from one listener is caught and logged, so the remaining
 * listeners still run and nothing reaches the framework callback. The error text is built from
 * strings the companion decodes when the class loads.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity

class ActivityLifecycleForwarder(private val registry: ListenerRegistry) : Application.ActivityLifecycleCallbacks {

    /**
     * Message fragments shared by all instances; the companion init fills them through initStrings
     * before any callback can log.
     */
    companion object {
        private var activityName: String = ""
        private var emptyString: String = ""
        private var errorSeparator: String = ""
        private var bundleName: String = ""
        private var errorPrefix: String = ""

        init {
            initStrings(initializing = false)
        }

        /**
         * Decodes each fragment through LogTags.decode; passing true makes the nested call run the
         * same assignments once more, with the same result.
         */
        fun initStrings(initializing: Boolean) {
            if (initializing) {
                initStrings(initializing = false)
            }
            emptyString = LogTags.decode("")
            errorPrefix = LogTags.decode("")
            errorSeparator = LogTags.decode("")
            bundleName = LogTags.decode("")
            activityName = LogTags.decode("")
        }
    }

    /**
     * Activities of any other type reach no listener here or in the callbacks below.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity is NetflixActivity) {
            for (listener in registry.listeners) {
                try {
                    // A failing listener is logged with the prefix, its message, the separator and
                    // the Throwable itself, and then the loop moves on to the next listener.
                    listener.onPaused(activity)
                } catch (t: Throwable) {
                    Log.c(
                        ListenerRegistry.logTags.logTag,
                        errorPrefix + t.message + errorSeparator + t
                    )
                }
            }
        }
    }

    /**
     * Listeners are called in the order they were added to the registry.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activity is NetflixActivity) {
            for (listener in registry.listeners) {
                try {
                    listener.onResumed(activity)
                } catch (t: Throwable) {
                    Log.c(
                        ListenerRegistry.logTags.logTag,
                        errorPrefix + t.message + errorSeparator + t
                    )
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is NetflixActivity) {
            for (listener in registry.listeners) {
                try {
                    listener.onStarted(activity)
                } catch (t: Throwable) {
                    Log.c(
                        ListenerRegistry.logTags.logTag,
                        errorPrefix + t.message + errorSeparator + t
                    )
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is NetflixActivity) {
            for (listener in registry.listeners) {
                try {
                    listener.onStopped(activity)
                } catch (t: Throwable) {
                    Log.c(
                        ListenerRegistry.logTags.logTag,
                        errorPrefix + t.message + errorSeparator + t
                    )
                }
            }
        }
    }

    /**
     * savedInstanceState is passed through unchanged and is null when the activity is created for
     * the first time.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is NetflixActivity) {
            for (listener in registry.listeners) {
                try {
                    listener.onCreated(activity, savedInstanceState)
                } catch (t: Throwable) {
                    Log.c(
                        ListenerRegistry.logTags.logTag,
                        errorPrefix + t.message + errorSeparator + t
                    )
                }
            }
        }
    }

    /**
     * The destroy event goes to the same listener list as the other events.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is NetflixActivity) {
            for (listener in registry.listeners) {
                try {
                    listener.onDestroyed(activity)
                } catch (t: Throwable) {
                    Log.c(
                        ListenerRegistry.logTags.logTag,
                        errorPrefix + t.message + errorSeparator + t
                    )
                }
            }
        }
    }

    /**
     * Every listener gets the same outState Bundle, so whatever each one puts into it is saved
     * with the activity's state.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity is NetflixActivity) {
            for (listener in registry.listeners) {
                try {
                    listener.onSaveInstanceState(activity, outState)
                } catch (t: Throwable) {
                    Log.c(
                        ListenerRegistry.logTags.logTag,
                        errorPrefix + t.message + errorSeparator + t
                    )
                }
            }
        }
    }
}
