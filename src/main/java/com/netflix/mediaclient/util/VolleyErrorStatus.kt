package com.netflix.mediaclient.util

import app.lifecycle.MessageStatus
import com.netflix.android.volley.NetworkError
import com.netflix.android.volley.ServerError
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.msl.MslException

/**
 * The status a failed request ends with: a [StatusCodeError] keeps its own code; a send that failed is a
 * network error, an MSL failure an MSL error, an error status from the server a server error, an answer
 * that can't be read an empty response. The error is the status's cause.
 */
object VolleyErrorStatus {
    private const val MAX_CAUSE_DEPTH = 16

    @JvmStatic
    fun resolve(error: VolleyError?): MessageStatus {
        val code = when {
            error is StatusCodeError -> error.statusCode
            error is ServerError -> StatusCode.SERVER_ERROR
            error is ParseException -> StatusCode.EMPTY_RESPONSE
            hasMslCause(error) -> StatusCode.MSL_ERROR
            error is NetworkError -> StatusCode.NETWORK_ERROR
            else -> StatusCode.REQUEST_FAILED
        }
        val status = MessageStatus(code)
        status.cause = error
        return status
    }

    private fun hasMslCause(error: Throwable?): Boolean {
        var cause = error
        var depth = 0
        while (cause != null && depth++ < MAX_CAUSE_DEPTH) {
            if (cause is MslException) return true
            cause = cause.cause
        }
        return false
    }
}
