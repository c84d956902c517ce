/*
 * Returns the drawable resource id of the app's icon, read from the context's application info.
 * Loading the object also fills one decoded string field.
 */
package com.netflix.mediaclient.util

import android.content.Context

object AppIconHelper {
    private lateinit var nullCheckMessage: String

    init {
        initStrings(false)
    }

    fun initStrings(value: Boolean) {
        if (value) {
            initStrings(false)
        }
        nullCheckMessage = NavigationHelper.decodeString("")
    }

    fun getAppIconResId(context: Context): Int =
        context.applicationInfo.icon
}
