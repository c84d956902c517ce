package com.netflix.games

/**
 * The error of a failed SDK call: one of the codes of [com.netflix.games.errors.ErrorCodes] or a
 * service's own code, with a message when there is one.
 */
data class NetflixError(
    val code: Int,
    val message: String?,
)
