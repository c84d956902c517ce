package com.netflix.games

/**
 * The outcome of an internal operation: a [Success] with its value or a [Failure] with a typed error.
 */
sealed interface Result<out T, out E> {
    data class Success<out T>(val value: T) : Result<T, Nothing>

    data class Failure<out E>(val error: E) : Result<Nothing, E>
}
