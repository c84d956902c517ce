/*
 * Defines an Epoxy model that puts a URL, description, background colour and click listener onto
 * the one ImageView its Holder finds. Glide loads the image on bind, and the request is cleared on
 * unbind.
 */
package com.netflix.mediaclient.ui.epoxy_models.api

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.netflix.nfgsdk.R

/** An image loaded from a URL, on an optional background colour, optionally clickable. */
abstract class ImageUrlModel : EpoxyModelWithHolder<ImageUrlModel.Holder>() {
    var url: String? = null
    var contentDescription: CharSequence? = null
    var backgroundColor: Int? = null
    var onClick: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.epoxy_image_url

    override fun bind(holder: Holder) {
        val image = holder.image
        image.contentDescription = contentDescription
        // A null colour removes the background, so a recycled view does not keep the colour of the
        // model bound before it.
        backgroundColor?.let { image.setBackgroundColor(it) } ?: image.setBackground(null)
        image.setOnClickListener(onClick)
        // Clickability follows the listener, so an image with no onClick takes no clicks.
        image.isClickable = onClick != null
        Glide.with(image).load(url).into(image)
    }

    override fun unbind(holder: Holder) {
        // Clearing cancels the load, so a recycled ImageView does not later show this model's
        // image.
        Glide.with(holder.image).clear(holder.image)
    }

    class Holder : KotlinEpoxyHolder() {
        val image: ImageView by bind(R.id.epoxy_image)
    }
}
