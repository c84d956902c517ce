package com.netflix.games.util

import com.netflix.mediaclient.Log

/**
 * The SDK's logger for its API clients. Messages given as lambdas are built only by a logger that
 * writes them; plain string messages go to the platform log by default.
 */
interface Logger {
    fun verbose(category: String, message: () -> Any?)

    fun debug(category: String, message: () -> Any?)

    fun info(category: String, message: () -> Any?)

    fun warning(category: String, message: () -> Any?)

    fun error(category: String, message: () -> Any?)

    fun verbose(category: String, message: String) {
        Log.verbose(category, message)
    }

    fun debug(category: String, message: String) {
        Log.debug(category, message)
    }

    fun info(category: String, message: String) {
        Log.info(category, message)
    }

    fun warning(category: String, message: String) {
        Log.warn(category, message)
    }

    fun error(category: String, message: String) {
        Log.error(category, message)
    }
}
