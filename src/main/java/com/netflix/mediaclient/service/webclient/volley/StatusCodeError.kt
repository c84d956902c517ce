/*
 * Carries a StatusCode alongside Volley's message or cause, so a failed request can report which
 * platform status it ended with.
 */
package com.netflix.mediaclient.service.webclient.volley

import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.StatusCode

/**
 * A request that failed with the given status code.
 */
class StatusCodeError : VolleyError {

    /**
     * Each of the three constructors sets it, and it is never null.
     */
    val statusCode: StatusCode

    constructor(statusCode: StatusCode) : super() {
        this.statusCode = statusCode
    }

    constructor(statusCode: StatusCode, message: String?) : super(message) {
        this.statusCode = statusCode
    }

    constructor(statusCode: StatusCode, cause: Throwable?) : super(cause) {
        this.statusCode = statusCode
    }
}
