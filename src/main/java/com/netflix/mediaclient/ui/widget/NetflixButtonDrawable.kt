/*
 * Builds a ripple drawable whose content is a rounded rectangle filled with the button colour.
 * Unless the ripple is borderless, a second copy of that shape acts as the mask that keeps the
 * ripple inside the button.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

/** A NetflixTextButton's background: its rounded, stroked shape under a ripple. */
class NetflixButtonDrawable(attributes: NetflixButtonAttributes) : RippleDrawable(
    ColorStateList.valueOf(attributes.rippleColor),
    shape(attributes),
    if (attributes.borderlessRipple) null else shape(attributes)
) {
    companion object {
        private fun shape(attributes: NetflixButtonAttributes) = GradientDrawable().apply {
            cornerRadius = attributes.cornerRadius.toFloat()
            color = attributes.buttonColor
            // Only a positive width adds a stroke, so the default width of 0 leaves the shape
            // without an outline.
            if (attributes.strokeWidth > 0) setStroke(attributes.strokeWidth, attributes.strokeColor)
        }
    }
}
