/*
 * Counts live screens and tells listeners when the UI as a whole becomes visible or hidden. The
 * first increment reports visible at once. When the count reaches zero, the hidden report waits
 * 500 ms on the main looper, and it is dropped if the count has risen again by then.
 */
package com.netflix.mediaclient.ui

import android.os.Handler
import android.os.Looper
import com.netflix.mediaclient.Log

object UiVisibilityManager {

    private var activityCounter: Int = 0
    private var uiVisible: Boolean = false

    /**
     * Because this is a set, a listener registered twice is still notified only once per change.
     */
    private val listeners = mutableSetOf<UiVisibilityListener>()

    fun registerUiVisibilityChangeListener(listener: UiVisibilityListener) {
        listeners.add(listener)
    }

    fun removeUiVisibilityChangeListener(listener: UiVisibilityListener) {
        listeners.remove(listener)
    }

    fun incrementActivityCounter() {
        // The uiVisible check stops a repeat visible notification when the count falls to 0 and
        // rises again before the delayed hide check runs.
        if (activityCounter == 0 && !uiVisible) {
            Log.a(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
            uiVisible = true
            listeners.forEach {
                it.onNetflixUiVisibilityChange(uiVisible)
            }
        }
        activityCounter++
        Log.a(NetflixFragment.decodeString(""), NetflixFragment.decodeString("") + activityCounter)
    }

    fun decrementActivityCounter() {
        activityCounter--
        Log.a(NetflixFragment.decodeString(""), NetflixFragment.decodeString("") + activityCounter)
        if (activityCounter == 0) {
            // Example: the count goes 1→0 and this check is posted; if an increment brings it back
            // to 1 within 500 ms, notifyHiddenIfIdle sees 1 and does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                notifyHiddenIfIdle()
            }, 500)
        }
    }

    private fun notifyHiddenIfIdle() {
        // Reports hidden only if the count is still zero and the UI is marked visible, so one hide
        // produces one notification.
        if (activityCounter == 0 && uiVisible) {
            Log.a(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
            uiVisible = false
            listeners.forEach {
                it.onNetflixUiVisibilityChange(uiVisible)
            }
        }
    }

    interface UiVisibilityListener {
        fun onNetflixUiVisibilityChange(isVisible: Boolean)
    }
}
