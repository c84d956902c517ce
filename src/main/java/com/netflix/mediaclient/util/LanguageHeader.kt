package com.netflix.mediaclient.util

import android.content.Context

/**
 * Adds the client's language to a request's headers, under the header name given: the app's current
 * language when there is one, else the device's.
 */
object LanguageHeader {
    @JvmStatic
    fun fill(context: Context?, headers: MutableMap<String?, String?>, name: String, language: String?) {
        val value = language?.takeIf { it.isNotEmpty() }
            ?: context?.resources?.configuration?.locales?.get(0)?.toLanguageTag()
        if (!value.isNullOrEmpty()) {
            headers[name] = value
        }
    }
}
