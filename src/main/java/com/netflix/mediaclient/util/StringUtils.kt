package com.netflix.mediaclient.util

import android.os.Build
import android.text.Html
import android.text.Spanned
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

object StringUtils {
    const val EMPTY: String = ""

    // Put between a message and the line that follows it in a dialog.
    const val separator: String = "\n"

    @OptIn(ExperimentalContracts::class)
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean {
        contract { returns(false) implies (value != null) }
        return value == null || value.isEmpty()
    }

    @JvmStatic
    fun safeEquals(first: Any?, second: Any?): Boolean = first == second

    // Two addresses are the same when they differ at most by a trailing slash.
    @JvmStatic
    fun isSameUrl(first: String?, second: String?): Boolean {
        if (first == null || second == null) return first == second
        return first.trimEnd('/') == second.trimEnd('/')
    }

    @JvmStatic
    fun toSpanned(html: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
}
