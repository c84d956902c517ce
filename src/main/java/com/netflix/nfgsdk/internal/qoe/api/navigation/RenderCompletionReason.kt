package com.netflix.nfgsdk.internal.qoe.api.navigation

/** How rendering a screen or item ended. */
enum class RenderCompletionReason {
    COMPLETED,
    SUCCESS,
    ERROR
}
