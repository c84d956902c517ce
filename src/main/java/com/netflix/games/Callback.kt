package com.netflix.games

/**
 * Receives the outcome of an asynchronous SDK call: its data, or its error.
 */
fun interface Callback<T> {
    fun onResult(result: NetflixResult<T>)
}
