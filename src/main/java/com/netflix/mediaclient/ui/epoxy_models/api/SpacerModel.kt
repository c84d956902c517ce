/*
 * Defines an Epoxy model for an empty spacer view whose size, visibility and click handling are
 * applied on bind. It uses the plain KotlinEpoxyHolder because it needs no child views.
 */
package com.netflix.mediaclient.ui.epoxy_models.api

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.netflix.nfgsdk.R

/** An empty view of a given size between list items. */
abstract class SpacerModel : EpoxyModelWithHolder<KotlinEpoxyHolder>() {
    var width: Int? = null
    var height: Int? = null
    var visibility: Int = View.VISIBLE
    var clickListener: View.OnClickListener? = null
    var optInMeasuring: Boolean = false

    override fun getDefaultLayout(): Int = R.layout.epoxy_spacer

    override fun createNewHolder(parent: ViewParent): KotlinEpoxyHolder = KotlinEpoxyHolder()

    override fun bind(holder: KotlinEpoxyHolder) {
        val view = holder.view
        // A view without layout params starts at zero width and full parent height. A null width
        // or height keeps the existing value: width=16 with height=null on fresh params gives 16
        // by MATCH_PARENT.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        width?.let { params.width = it }
        height?.let { params.height = it }
        // Assigning the params back makes the view lay itself out again with the new size.
        view.layoutParams = params
        view.visibility = visibility
        view.setOnClickListener(clickListener)
        // Clickability follows the listener, so a spacer without one takes no clicks.
        view.isClickable = clickListener != null
    }
}
