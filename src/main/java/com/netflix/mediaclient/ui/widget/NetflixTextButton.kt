/*
 * Defines a themed Android button whose look comes entirely from one NetflixButtonAttributes
 * value. Assigning that value rebuilds the background, text colour, autosize presets, icon tint
 * and rounded outline in one step. Every way of setting compound drawables is routed through
 * tinting with the current icon colour and size. When iconCentered is set, onLayout shifts the
 * left and right icons inward so they sit beside the centered label. setText requests a new layout
 * whenever the text changes, so that placement is recomputed.
 */
package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.netflix.mediaclient.util.DrawableUtils
import com.netflix.nfgsdk.R
import app.base.Base

open class NetflixTextButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.netflixTextViewStyle
) : AppCompatButton(context, attrs, defStyleAttr) {
  /**
   * Captured once, after the superclass constructor has applied the inflated text; later setText
   * calls leave it unchanged, so setLabelVisibility(true) restores this value.
   */
  private val originalText: CharSequence = super.getText()
  internal val textBounds = Rect()
  internal val iconBounds = Rect()
  /**
   * Assigning this value reapplies everything derived from it; updateAttributes and applyFrom both
   * work by replacing it.
   */
  internal var attributes = NetflixButtonAttributes()
    set(value) {
      field = value
      background = NetflixButtonDrawable(value)
      setTextColor(value.textColor)

      // Presets are only rewritten when uniform autosize is already on; with min 12px and textSize
      // 15.6px they become [12, 16], and unit 0 means pixels.
      if (TextViewCompat.getAutoSizeTextType(this) == TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
          this, intArrayOf(TextViewCompat.getAutoSizeMinTextSize(this), Math.round(textSize)), 0
        )
      }

      // Re-sets the current drawables so they are tinted again with the new iconColor and
      // iconSize.
      swapCompoundDrawables()

      outlineProvider = object : ViewOutlineProvider() {
        // Reused across outline requests; left and top stay 0, so the rounded rect always spans
        // the full measured size.
        val rect = Rect()
        override fun getOutline(view: View, outline: Outline?) {
          rect.right = measuredWidth
          rect.bottom = measuredHeight
          outline?.setRoundRect(rect, getCornerRadius().toFloat())
          setClipToOutline(true)
        }
      }
    }

  init {
    // Runs after the property initializers, so this assignment goes through the setter and applies
    // the parsed XML attributes.
    attributes = NetflixButtonAttributes.fromAttributeSet(context, attrs)
  }

  // Resolves the start/end drawables, falling back to left/right according to the layout direction.
  fun swapCompoundDrawables() {
    // A relative start drawable wins; otherwise the absolute side that starts the text is used,
    // e.g. in RTL with only a right drawable it becomes the start.
    val left: Drawable? = when {
      compoundDrawablesRelative[0] != null -> compoundDrawablesRelative[0]
      layoutDirection == View.LAYOUT_DIRECTION_RTL -> compoundDrawables[2]
      else -> compoundDrawables[0]
    }
    val right: Drawable? = when {
      compoundDrawablesRelative[2] != null -> compoundDrawablesRelative[2]
      layoutDirection == View.LAYOUT_DIRECTION_RTL -> compoundDrawables[0]
      else -> compoundDrawables[2]
    }
    // Top and bottom are passed through unchanged, but this call still retints all four.
    setCompoundDrawablesRelative(left, compoundDrawablesRelative[1], right, compoundDrawablesRelative[3])
  }

  public override fun onFinishInflate() {
    // Normalizes drawables before the superclass finishes inflation.
    swapCompoundDrawables()
    super.onFinishInflate()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    if (attributes.iconCentered) {
      val t = text
      if (TextUtils.isEmpty(t)) {
        textBounds.setEmpty()
      } else {
        paint.getTextBounds(t.toString(), 0, t.length, textBounds)
      }

      val availableWidth = width - (paddingLeft + paddingRight)
      val cd = compoundDrawables

      cd[0]?.let { leading ->
        leading.copyBounds(iconBounds)
        // Only moves the icon when text plus icon fit strictly inside the padded width; otherwise
        // the default placement is kept.
        if (availableWidth > textBounds.width() + iconBounds.width()) {
          // With width 200, text 80, icon 20, offset 0 and padding 8, the left edge moves to
          // (200-100)/2-8 = 42; the vertical offset is reset to 0.
          iconBounds.offsetTo(
            (availableWidth + rightPaddingOffset - (textBounds.width() + iconBounds.width())) / 2 - compoundDrawablePadding, 0
          )
          cd[0]!!.bounds = iconBounds
        }
      }

      cd[2]?.let { lagging ->
        lagging.copyBounds(iconBounds)
        if (availableWidth > textBounds.width() + iconBounds.width()) {
          // Mirrors the leading case: (80+20-200)/2+8 = -42 shifts the trailing icon 42px toward
          // the text.
          iconBounds.offsetTo(
            (textBounds.width() + iconBounds.width() + (leftPaddingOffset - availableWidth)) / 2 + compoundDrawablePadding, 0
          )
          cd[2]!!.bounds = iconBounds
        }
      }
    }
  }

  override fun setCompoundDrawablesRelative(
    start: Drawable?,
    top: Drawable?,
    end: Drawable?,
    bottom: Drawable?
  ) {
    // The null branch covers calls made before this class's fields are initialized, such as from
    // the superclass constructor, and passes drawables through untinted.
    attributes?.let {
      super.setCompoundDrawablesRelative(
        DrawableUtils.tintIcon(start, attributes.iconColor, attributes.iconSize),
        DrawableUtils.tintIcon(top, attributes.iconColor, attributes.iconSize),
        DrawableUtils.tintIcon(end, attributes.iconColor, attributes.iconSize),
        DrawableUtils.tintIcon(bottom, attributes.iconColor, attributes.iconSize))
    } ?: super.setCompoundDrawablesRelative(start, top, end, bottom)
  }

  override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
    attributes?.let {
      super.setCompoundDrawables(
        DrawableUtils.tintIcon(left, attributes.iconColor, attributes.iconSize),
        DrawableUtils.tintIcon(top, attributes.iconColor, attributes.iconSize),
        DrawableUtils.tintIcon(right, attributes.iconColor, attributes.iconSize),
        DrawableUtils.tintIcon(bottom, attributes.iconColor, attributes.iconSize)
      )
    } ?: super.setCompoundDrawables(left, top, right, bottom)
  }

  override fun setCompoundDrawablesRelativeWithIntrinsicBounds(start: Int, top: Int, end: Int, bottom: Int) {
    // Resource id 0 means no drawable on that side; the resolved drawables then reach the tinting
    // overrides.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (start != 0) ContextCompat.getDrawable(context, start) else null,
        if (top != 0) ContextCompat.getDrawable(context, top) else null,
        if (end != 0) ContextCompat.getDrawable(context, end) else null,
        if (bottom != 0) ContextCompat.getDrawable(context, bottom) else null)
  }

  override fun setCompoundDrawablesWithIntrinsicBounds(left: Int, top: Int, right: Int, bottom: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        if (left != 0) ContextCompat.getDrawable(context, left) else null,
        if (top != 0) ContextCompat.getDrawable(context, top) else null,
        if (right != 0) ContextCompat.getDrawable(context, right) else null,
        if (bottom != 0) ContextCompat.getDrawable(context, bottom) else null)
  }

  override fun setText(t: CharSequence?, type: TextView.BufferType?) {
    val oldText = text
    super.setText(t, type)

    // Skipping the request while a layout pass is in progress avoids asking for another layout
    // from inside one.
    if (oldText != t && !isInLayout) {
      requestLayout()
    }
  }

  fun setLabelVisibility(fit: Boolean) {
    // Hiding sets empty text, so onLayout's centering treats the text width as 0.
    text = if (fit) originalText else ""
  }

  /**
   * Measures the current text, not originalText, so after hiding the label it returns true for any
   * non-negative width; it also overwrites textBounds, which onLayout shares.
   */
  fun doesLabelFit(width: Int): Boolean {
    if (TextUtils.isEmpty(text)) {
      textBounds.setEmpty()
    } else {
      paint.getTextBounds(text.toString(), 0, text.length, textBounds)
    }
    return textBounds.width() <= width
  }

  fun applyFrom(style: Int) {
    // The ContextThemeWrapper lets theme references inside the style resolve.
    attributes = NetflixButtonAttributes.fromStyle(ContextThemeWrapper(context, style), style)
  }

  fun attributes(): NetflixButtonAttributes = attributes

  fun updateAttributes(
    strokeColor: ColorStateList = this.attributes.strokeColor,
    buttonColor: ColorStateList = this.attributes.buttonColor,
    textColor: ColorStateList = this.attributes.textColor,
    iconColor: ColorStateList = this.attributes.iconColor,
    iconCentered: Boolean = this.attributes.iconCentered,
    rippleColor: Int = this.attributes.rippleColor,
    cornerRadius: Int = this.attributes.cornerRadius,
    strokeWidth: Int = this.attributes.strokeWidth,
    iconSize: Int = this.attributes.iconSize,
    borderlessRipple: Boolean = this.attributes.borderlessRipple
  ) {
    // Arguments are positional in the constructor's order, which differs from this method's
    // parameter order; any parameter that is omitted keeps its current value.
    val newAttrs = NetflixButtonAttributes(
      strokeColor,
      buttonColor,
      textColor,
      iconColor,
      rippleColor,
      cornerRadius,
      strokeWidth,
      iconSize,
      iconCentered,
      borderlessRipple = borderlessRipple
    )
    attributes = newAttrs
  }

  fun getCornerRadius(): Int {
    return attributes.cornerRadius
  }

  companion object : Base(DrawableLayer.decodeString(""))
}
