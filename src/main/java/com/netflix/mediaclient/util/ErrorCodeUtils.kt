package com.netflix.mediaclient.util

import app.crypto2.ErrorCodeBase

object ErrorCodeUtils {
    /** Whether the error an error header named carries the code given. */
    @JvmStatic
    fun hasCode(header: ErrorCodeBase?, code: Int): Boolean = header != null && header.code == code
}
