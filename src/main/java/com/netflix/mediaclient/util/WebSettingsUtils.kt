package com.netflix.mediaclient.util

import android.webkit.WebSettings

/** Settings of the SDK's in-app web views. */
object WebSettingsUtils {
    /** Pages run their scripts and keep their storage; no file or content access. */
    @JvmStatic
    fun applyDefaultSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
    }
}
