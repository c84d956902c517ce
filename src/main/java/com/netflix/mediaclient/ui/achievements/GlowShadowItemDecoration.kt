/*
 * Draws a blurred glow behind highlighted achievement cards in a RecyclerView driven by an Epoxy
 * adapter. The paint and corner radius are computed once, at construction. On each onDraw pass it
 * walks the attached children, looks up the Epoxy model at each layout position, and for a
 * highlighted AchievementCardModel_ draws a rounded rectangle around the holder's card view.
 * Because item decorations draw in onDraw before the children are drawn, the glow lies underneath
 * the cards.
 */
package com.netflix.mediaclient.ui.achievements

import android.content.Context
import android.content.res.Resources
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.netflix.mediaclient.ui.achievements.epoxy_models.AchievementCardModel
import com.netflix.mediaclient.ui.achievements.epoxy_models.AchievementCardModel_
import com.netflix.nfgsdk.R
import app.base.Base

class GlowShadowItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    companion object : Base(AchievementsState.decryptString(""))

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.achievement_card_glow_shadow)
        /**
         * The blur radius is 10dp converted with the system display metrics and truncated to whole
         * pixels. OUTER blurs only outside the shape, so the card area itself is not tinted.
         */
        maskFilter = BlurMaskFilter(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt().toFloat(),
            BlurMaskFilter.Blur.OUTER)
    }

    /**
     * The corner radius is the card's corner dimension plus 2dp in whole pixels. For example, 8px
     * plus 2dp at density 2 gives 12px.
     */
    private val cornerRadius: Float =
        (context.resources.getDimensionPixelSize(R.dimen.achievement_card_corner_radius) +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()).toFloat()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // Finds the bound holder for a model by its id. RecyclerView's findViewHolderForItemId
        // returns null unless the adapter has stable ids and a matching holder is attached.
        fun EpoxyControllerAdapter.getEpoxyHolderForModel(model: EpoxyModel<*>): EpoxyHolder? {
            return (parent.findViewHolderForItemId(model.id()) as? EpoxyViewHolder)?.holder
        }

        (parent.adapter as? EpoxyControllerAdapter)?.let { epoxyControllerAdapter ->
            // Iterate over each child view in the RecyclerView
            for (i in 0 until parent.childCount) {
                // Get the child view
                val childView: View = parent.getChildAt(i)

                // Get position and check if item is the CARD item
                val position = parent.getChildLayoutPosition(childView)
                // The loop stops at the first child without a layout position, so children after
                // it get no glow in this pass.
                if (position == RecyclerView.NO_POSITION) {
                    // break the loop if there are no items left
                    break
                }
                // The child's layout position is used directly as the index into the Epoxy
                // adapter's models.
                val itemModel = epoxyControllerAdapter.getModelAtPosition(position)

                // Draw the shadow on card with highlight set to true
                if (itemModel is AchievementCardModel_ && itemModel.highlight) {
                    // Set paint alpha (opacity) from card opacity
                    paint.alpha = (itemModel.opacity() * 0xFF).toInt()

                    // The alpha set above is the opacity times 255, truncated, so 0.5 gives 127.
                    // The one shared paint is overwritten for each highlighted card before it
                    // draws.
                    val holder = epoxyControllerAdapter.getEpoxyHolderForModel(itemModel) as? AchievementCardModel.Holder
                    // Card bounds are relative to the child view, so adding the child's left and
                    // top moves them into RecyclerView coordinates.
                    holder?.card?.let { card ->
                        c.drawRoundRect(
                            childView.left.toFloat() + card.left,
                            childView.top.toFloat() + card.top,
                            childView.left.toFloat() + card.right,
                            childView.top.toFloat() + card.bottom,
                            cornerRadius,
                            cornerRadius,
                            paint
                        )
                    }
                }
            }
        }
    }
}
