package com.netflix.mediaclient.ui.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup window shown over the top of an activity's window without taking its touches or focus.
 * Subclasses build (or refresh) their content in [updateContentView].
 */
abstract class NetflixPopupWindow(context: Context) : PopupWindow(context) {

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = false
        isOutsideTouchable = false
    }

    /** Builds or refreshes the content view for [context]. */
    abstract fun updateContentView(context: Context)

    /** Refreshes the content and shows the window at the top of [activity]'s window. */
    fun show(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) return
        updateContentView(activity)
        if (contentView == null || isShowing) return
        val decorView = activity.window.decorView
        if (decorView.windowToken != null) {
            showAtLocation(decorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        } else {
            // The window isn't attached yet (the activity is being created): show once it is.
            decorView.post {
                if (!activity.isFinishing && !activity.isDestroyed && contentView != null && !isShowing) {
                    showAtLocation(decorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }
        }
    }

    /** Takes the window off the screen. */
    open fun hide() {
        if (isShowing) dismiss()
    }
}
