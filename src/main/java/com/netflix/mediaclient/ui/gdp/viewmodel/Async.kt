package com.netflix.mediaclient.ui.gdp.viewmodel

/** The state of a value fetched asynchronously: not asked for yet, loading, failed or there. */
sealed class Async<out T> {
    /** The value once it is there, else null. */
    open operator fun invoke(): T? = null

    object Uninitialized : Async<Nothing>()

    object Loading : Async<Nothing>()

    data class Fail(val error: Throwable) : Async<Nothing>()

    data class Success<out T>(val value: T) : Async<T>() {
        override operator fun invoke(): T = value
    }
}
