package com.netflix.mediaclient.util

/** Threading choices of the SDK's lists. */
object NetworkUtils {
    /** Lists build and diff their models on the main thread on devices with two cores or fewer. */
    @JvmStatic
    fun useMainThreadHandler(): Boolean = Runtime.getRuntime().availableProcessors() <= 2
}
