/*
 * Adjusts a pair of measure specs in place so a view keeps a given width-to-height ratio. A caller
 * puts the incoming width and height specs into a Spec, calls updateMeasureSpec, then reads the
 * specs back; at most one of them is replaced by an EXACTLY spec.
 */
package com.netflix.mediaclient.ui.widget

import android.view.View
import android.view.ViewGroup

object AspectRatioMeasure {
    // Derives a wrap_content or zero-sized dimension from the other one and the aspect ratio.
    fun updateMeasureSpec(
        spec: Spec,
        aspectRatio: Float?,
        layoutParams: ViewGroup.LayoutParams?,
        widthPadding: Int,
        heightPadding: Int
    ) {
        when {
            aspectRatio == null || aspectRatio <= 0f -> return
            layoutParams == null -> return
            // Height is checked first, so when both dimensions are wrap_content or zero, only
            // height is derived. Example: width 1000, ratio 2 and no padding give 500, which
            // resolveSize then caps at the parent's AT_MOST limit.
            layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == 0 -> {
                val requestedWidth = View.MeasureSpec.getSize(spec.width)
                spec.height = View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(
                        (heightPadding + (requestedWidth - widthPadding) / aspectRatio).toInt(),
                        spec.height
                    ),
                    View.MeasureSpec.EXACTLY
                )
            }
            // Mirror case: the unpadded height is multiplied by the ratio, and toInt truncates the
            // float result.
            layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.width == 0 -> {
                val requestedHeight = View.MeasureSpec.getSize(spec.height)
                spec.width = View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(
                        (widthPadding + (requestedHeight - heightPadding) * aspectRatio).toInt(),
                        spec.width
                    ),
                    View.MeasureSpec.EXACTLY
                )
            }
        }
    }

    /**
     * Mutable holder that lets one call return both values; the fields hold packed MeasureSpec
     * values, not pixel sizes.
     */
    class Spec {
        var width: Int = 0
        var height: Int = 0
    }
}
