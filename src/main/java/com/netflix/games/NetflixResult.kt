package com.netflix.games

import com.netflix.games.errors.ErrorCodes

/**
 * The outcome of an SDK call: either [data] or [error] is set.
 */
class NetflixResult<T> private constructor(
    val data: T?,
    val error: NetflixError?,
) {
    override fun toString(): String = if (error != null) error.toString() else data.toString()

    companion object {
        @JvmStatic
        fun <T> withData(data: T): NetflixResult<T> = NetflixResult(data, null)

        /** A failed result; without a [message] the error carries the code's own description. */
        @JvmStatic
        @JvmOverloads
        fun <T> withError(code: Int, message: String? = null): NetflixResult<T> =
            NetflixResult(null, NetflixError(code, message ?: ErrorCodes.getErrorString(code)))
    }
}
