package com.netflix.mediaclient.util

import android.content.Context

/**
 * Which profile selection flow the app uses: the alternate one (switching between the profiles whose
 * credentials the device holds) when the stored setting asks for it.
 */
object ProfileFlowUtils {

    private val alternateFlowKey = ""

    @JvmStatic
    fun useAlternateFlow(context: Context): Boolean = PrefUtils.getBoolean(context, alternateFlowKey)
}
