package com.netflix.nfgsdk.databinding

import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.netflix.mediaclient.ui.widget.SafeViewFlipper

/** The views of layout external_web (the in-app web view). */
class ExternalWebBinding(
    @JvmField val root: LinearLayout,
    @JvmField val externalWebView: WebView,
    @JvmField val flipper: SafeViewFlipper,
    @JvmField val webToolbar: Toolbar,
)
