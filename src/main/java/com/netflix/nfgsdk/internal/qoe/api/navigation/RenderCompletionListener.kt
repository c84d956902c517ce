package com.netflix.nfgsdk.internal.qoe.api.navigation

/** Told when an item has finished rendering. */
interface RenderCompletionListener {
    fun onRenderEnded(reason: RenderCompletionReason)
}
