package com.netflix.mediaclient.ui.widget

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Base of the SDK's dialogs. */
open class NetflixDialogFragment : DialogFragment() {

    companion object {
        /** Makes the fragment's dialog [percent] percent of the screen wide. */
        @JvmStatic
        fun setWidthPercent(fragment: DialogFragment, percent: Int) {
            val width = fragment.resources.displayMetrics.widthPixels * percent / 100
            fragment.dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
