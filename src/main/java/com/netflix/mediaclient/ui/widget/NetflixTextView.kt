package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.netflix.nfgsdk.R

/** The SDK's text view: an AppCompat text view styled by the theme's netflixTextViewStyle. */
open class NetflixTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.netflixTextViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
