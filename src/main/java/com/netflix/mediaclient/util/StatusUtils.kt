package com.netflix.mediaclient.util

import com.netflix.mediaclient.StatusCode

object StatusUtils {
    @JvmStatic
    fun isSuccessful(code: StatusCode?): Boolean = code != null && code.value >= 0

    // Codes of requests that failed for want of a working connection.
    @JvmStatic
    fun isNetworkError(code: StatusCode?): Boolean = when (code) {
        StatusCode.NETWORK_ERROR, StatusCode.UNKNOWN_HOST, StatusCode.SOCKET_TIMEOUT, StatusCode.CONNECT_FAILED -> true
        else -> false
    }
}
