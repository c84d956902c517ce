/*
 * Implements an image-view layer that owns one optional drawable and draws it at its intrinsic
 * size, placed by gravity inside the host view. The layer keeps the drawable's tint, state,
 * hotspot and layout direction in step with the view, and the override methods pass the view's
 * drawable callbacks through to it. Setting a drawable or calling onMeasured marks the bounds
 * dirty, and the next draw recomputes them, so placement is worked out lazily. File-level helpers
 * build a character table once and XOR strings against it.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import app.base.Base

// Draws a single drawable placed by gravity within the bounds of the given view.
internal class DrawableLayer(
    private val view: View,
    private val insidePadding: Boolean = true
) : NetflixImageView.Layer {
    private val bounds = Rect()
    private val resolvedBounds = Rect()

    var drawable: Drawable? = null
        set(value) {
            if (field != value) {
                // The old drawable is detached first so it can no longer invalidate or schedule
                // work on the view.
                field?.run {
                    callback = null
                    view.unscheduleDrawable(this)
                }

                field = value
                // The new drawable gets the layer's current tint before the view becomes its
                // callback, and drawableStateChanged then syncs it to the view's current state.
                field?.setTintList(tintList)
                field?.setTintMode(tintMode)
                field?.callback = view

                if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                    field?.setLayoutDirection(view.layoutDirection)
                }

                drawableStateChanged()

                // The bounds must be recomputed for the new intrinsic size, and requestLayout lets
                // the view remeasure around it.
                boundsDirty = true

                view.requestLayout()
            }
        }

    var tintList: ColorStateList? = null
        set(value) {
            if (field != value) {
                field = value
                drawable?.setTintList(field)
            }
        }

    var tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
        set(value) {
            if (field != value) {
                field = value
                drawable?.setTintMode(field)
            }
        }

    var gravity = Gravity.FILL
        set(value) {
            if (field != value) {
                var result = value
                // Missing axes are filled in. For example, CENTER_HORIZONTAL alone has a
                // horizontal bit but no vertical bits, so it becomes CENTER_HORIZONTAL or TOP.
                if ((result and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                    result = result or Gravity.START
                }
                if ((result and Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                    result = result or Gravity.TOP
                }
                field = result
                // A layout pass is requested only when there is a drawable to reposition.
                if (drawable != null) {
                    view.requestLayout()
                }
            }
        }

    private var boundsDirty = true

    init {
        // The result is deliberately unused.
        view.layoutDirection
    }

    override fun draw(canvas: Canvas) {
        drawable?.also { drawableRef ->
            if (boundsDirty) {
                boundsDirty = false

                // When insidePadding is true, the rect is the whole view; otherwise it is inset by
                // the view's four paddings.
                if (insidePadding) {
                    bounds.set(0, 0, view.width, view.height)
                } else {
                    bounds.set(
                        view.paddingLeft,
                        view.paddingTop,
                        view.width - view.paddingRight,
                        view.height - view.paddingBottom
                    )
                }

                // Places a box of the drawable's intrinsic size inside bounds, using gravity and
                // the view's layout direction, and writes it to resolvedBounds; with FILL the box
                // spans the whole of bounds.
                Gravity.apply(
                    gravity,
                    drawableRef.intrinsicWidth,
                    drawableRef.intrinsicHeight,
                    bounds, resolvedBounds,
                    view.layoutDirection
                )
                drawableRef.bounds = resolvedBounds
            }

            drawableRef.draw(canvas)
        }
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        drawable?.setHotspot(x, y)
    }

    override fun drawableStateChanged() {
        drawable?.also {
            if (it.isStateful) {
                it.setState(view.drawableState)
            }
        }
    }

    /**
     * Uses the drawable's own direction when drawable layout direction is supported and a drawable
     * is set; otherwise it falls back to the view's direction.
     */
    override fun getLayoutDirection(): Int {
        if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
            drawable?.run { return layoutDirection }
        }
        return view.layoutDirection
    }

    override fun jumpDrawablesToCurrentState() {
        drawable?.jumpToCurrentState()
    }

    /**
     * A new measurement can change the view's size, so placement is redone on the next draw.
     */
    override fun onMeasured(measuredWidth: Int, measuredHeight: Int) {
        boundsDirty = true
    }

    override fun setLayoutDirection(value: Int) {
        if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
            drawable?.setLayoutDirection(value)
        }
    }

    /**
     * Returns true only for this layer's current drawable, so the host can accept invalidation
     * requests that come from it.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return who == drawable
    }

    /**
     * initStrings runs before defaultTag is read, so Base receives the value it assigns.
     */
    companion object : Base(run {
        initStrings(false)
        defaultTag
    }) {
        fun decodeString(encodeString: String): String = com.netflix.mediaclient.ui.widget.decodeString(encodeString)
    }
}

private var defaultTag: String = ""

private var xorKey: CharArray? = null

/**
 * Builds a 32767-entry key table once, on first use, then XORs each input character with the key
 * character at the same index; inputs must not be longer than the table.
 */
private fun decodeString(encodeString: String): String {
    if (xorKey == null) {
        xorKey = CharArray(32767)
        var index = 3
        for (i in 0 until 32767) {
            index = (index + (index xor i) + 73) % 63
            xorKey!![i] = index.toChar()
        }
    }
    val xorChars = CharArray(encodeString.length)
    val encodeChars: CharArray = encodeString.toCharArray()
    for (i in encodeString.indices) {
        xorChars[i] = (encodeChars[i].toInt() xor xorKey!![i].toInt()).toChar()
    }
    return String(xorChars)
}

private fun initStrings(stable: Boolean) {
    // With stable true it first calls itself with false, so the assignment below runs twice.
    if (stable) initStrings(false)
    defaultTag = decodeString("")
}
