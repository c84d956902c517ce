/*
 * An Epoxy model whose fields are filled through the AchievementCardModel_ builder. bind copies
 * them into the views the Holder finds in the card layout, and unbind stops the image load so a
 * recycled view gets no stale picture.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.netflix.mediaclient.ui.achievements.SublistTitlesController
import com.netflix.mediaclient.ui.epoxy_models.api.KotlinEpoxyHolder
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason

/** One achievement's card: trophy image, title, description and status, dimmed when offline. */
abstract class AchievementCardModel : EpoxyModelWithHolder<AchievementCardModel.Holder>() {
    var fallbackImage: Drawable? = null
    var achievementImageUrl: String? = null
    var title: String? = null
    var description: String? = null
    /** The status text and its spoken form. */
    var statusText: Pair<String, String>? = null
    var background: Drawable? = null
    var highlight: Boolean = false
    var sublistType: SublistTitlesController.SublistType? = null
    var posInSublist: Int = 0
    /**
     * Set as the card's alpha; 1 leaves it fully opaque.
     */
    var opacity: Float = 1f
    /**
     * Told COMPLETED on every bind, right after the image load starts rather than when it ends.
     */
    var renderCompletionListener: RenderCompletionListener? = null

    override fun getDefaultLayout(): Int = R.layout.achievement_card

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        holder.card.background = background
        holder.card.alpha = opacity
        holder.title.text = title
        holder.description.text = description
        holder.status.text = statusText?.first
        holder.status.contentDescription = statusText?.second
        // Without a status the text view is GONE, so it takes no room.
        holder.status.visibility = if (statusText == null) View.GONE else View.VISIBLE
        val url = achievementImageUrl
        // With no URL the fallback shows at once; with one, Glide shows the fallback while loading
        // and when the load fails.
        if (url == null) {
            holder.image.setImageDrawable(fallbackImage)
        } else {
            Glide.with(holder.image).load(url).placeholder(fallbackImage).error(fallbackImage).into(holder.image)
        }
        renderCompletionListener?.onRenderEnded(RenderCompletionReason.COMPLETED)
    }

    override fun unbind(holder: Holder) {
        // Cancels any load still pending for this view and frees its image.
        Glide.with(holder.image).clear(holder.image)
    }

    /**
     * Views of the achievement_card layout, looked up by id.
     */
    class Holder : KotlinEpoxyHolder() {
        val card: View by bind(R.id.achievement_card)
        val image: ImageView by bind(R.id.achievement_image)
        val title: TextView by bind(R.id.achievement_title)
        val description: TextView by bind(R.id.achievement_description)
        val status: TextView by bind(R.id.achievement_status)
    }
}
