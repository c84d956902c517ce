/*
 * Holds a button's look as immutable values. The defaults are a transparent fill and stroke, white
 * text and icon, a translucent white ripple, and zero sizes. The companion builds an instance from
 * a layout's attributes or a style by reading only textColor and backgroundTint. The text colour
 * is reused for the icon, the corner radius is fixed at 4 dp, and the remaining fields keep their
 * defaults.
 */
package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue

/** How a NetflixTextButton looks: colours, corner, stroke and icon. */
data class NetflixButtonAttributes(
    val strokeColor: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT),
    val buttonColor: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT),
    val textColor: ColorStateList = ColorStateList.valueOf(Color.WHITE),
    val iconColor: ColorStateList = ColorStateList.valueOf(Color.WHITE),
    val rippleColor: Int = 0x33FFFFFF,
    val cornerRadius: Int = 0,
    val strokeWidth: Int = 0,
    val iconSize: Int = 0,
    val iconCentered: Boolean = false,
    val borderlessRipple: Boolean = false,
) {
    companion object {
        // Sorted, as obtainStyledAttributes needs.
        private val ATTRS = intArrayOf(
            android.R.attr.textColor,
            android.R.attr.backgroundTint,
        ).also { it.sort() }

        /** Reads the text colour and background tint of a layout's attributes. */
        @JvmStatic
        fun fromAttributeSet(context: Context, attrs: AttributeSet?): NetflixButtonAttributes =
            read(context.obtainStyledAttributes(attrs, ATTRS), context)

        /** Reads the same attributes from a style. */
        @JvmStatic
        fun fromStyle(context: Context, style: Int): NetflixButtonAttributes =
            read(context.obtainStyledAttributes(style, ATTRS), context)

        /**
         * An attribute that is absent keeps its default colour. The typed array is recycled in the
         * finally block, so it is released even when reading throws.
         */
        private fun read(a: TypedArray, c: Context): NetflixButtonAttributes {
            try {
                val defaults = NetflixButtonAttributes()
                // The index is looked up in the sorted array, because the typed array returns
                // values in ATTRS order.
                val textColor = a.getColorStateList(ATTRS.indexOf(android.R.attr.textColor)) ?: defaults.textColor
                val buttonColor = a.getColorStateList(ATTRS.indexOf(android.R.attr.backgroundTint)) ?: defaults.buttonColor
                // The corner radius is 4 dp in pixels; for example, a density of 3.0 gives 12.
                val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, c.resources.displayMetrics).toInt()
                // Copying the defaults keeps the stroke, ripple, icon size and flags at their
                // default values.
                return defaults.copy(
                    textColor = textColor,
                    iconColor = textColor,
                    buttonColor = buttonColor,
                    cornerRadius = radius,
                )
            } finally {
                a.recycle()
            }
        }
    }
}
