package com.netflix.games.util

import com.netflix.games.NetflixResult
import com.netflix.games.Result

/**
 * A class that logs under its own [tag] through [logger].
 */
interface LoggingContext {
    val logger: Logger
    val tag: String

    fun logInfo(message: String) {
        logger.info(tag, message)
    }

    fun logError(message: String) {
        logger.error(tag, message)
    }

    /** Logs the error of a failed result and hands the result on. */
    fun <T, E> Result<T, E>.logFailure(): Result<T, E> {
        if (this is Result.Failure) {
            logError(error.toString())
        }
        return this
    }

    /** Logs the error of a failed result and hands the result on. */
    fun <T> logFailure(result: NetflixResult<T>): NetflixResult<T> {
        result.error?.let { logError(it.toString()) }
        return result
    }
}
