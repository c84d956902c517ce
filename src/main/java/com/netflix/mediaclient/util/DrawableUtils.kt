package com.netflix.mediaclient.util

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

object DrawableUtils {
    // A tinted copy of the icon, sized square when a size is given (else at its own size).
    @JvmStatic
    fun tintIcon(icon: Drawable?, color: ColorStateList?, size: Int?): Drawable? {
        if (icon == null) return null
        val tinted = icon.mutate()
        if (color != null) tinted.setTintList(color)
        if (size != null && size > 0) {
            tinted.setBounds(0, 0, size, size)
        } else {
            tinted.setBounds(0, 0, tinted.intrinsicWidth, tinted.intrinsicHeight)
        }
        return tinted
    }
}
