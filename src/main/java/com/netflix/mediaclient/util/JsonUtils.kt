/*
 * Shares one Gson instance, with default settings, for JSON conversion.
 */
package com.netflix.mediaclient.util

import com.google.gson.Gson

object JsonUtils {
    @JvmField
    val gson: Gson = Gson()
}
