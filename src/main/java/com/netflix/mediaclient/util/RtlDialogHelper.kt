/*
 * Shows an AlertDialog, then walks its window's view tree. Each descendant is set to inherit its
 * parent's layout direction, so the whole dialog follows the direction of the window root.
 */
package com.netflix.mediaclient.util

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

object RtlDialogHelper {
    private lateinit var nullCheckMessage: String

    init {
        initStrings(false)
    }

    fun showRtlDialog(dialog: AlertDialog): Dialog {
        dialog.show()
        // If there is no window, or its decor view is not a ViewGroup, the dialog is still shown
        // and returned unchanged.
        val windowDecorView = dialog.window?.decorView
        val rootView = windowDecorView as? ViewGroup
        rootView?.let { applyRtlLayout(it) }
        return dialog
    }

    // Makes every descendant inherit the layout direction of its parent.
    fun applyRtlLayout(rootView: ViewGroup) {
        val childCount = rootView.childCount
        var i = 0
        // Descends one level for each nested ViewGroup. The root passed in keeps its own
        // direction.
        while (i < childCount) {
            val child = rootView.getChildAt(i)
            child?.let {
                it.layoutDirection = View.LAYOUT_DIRECTION_INHERIT
                if (it is ViewGroup) {
                    applyRtlLayout(it)
                }
            }
            i++
        }
    }

    fun initStrings(value: Boolean) {
        if (value) {
            initStrings(false)
        }
        nullCheckMessage = NavigationHelper.decodeString("")
    }
}
