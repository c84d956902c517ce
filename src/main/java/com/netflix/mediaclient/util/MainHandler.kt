/*
 * Shares a main-thread Handler. assertMainThread throws IllegalStateException on any other thread.
 */
package com.netflix.mediaclient.util

import android.os.Handler
import android.os.Looper

object MainHandler {
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not on the main thread" }
    }
}
