package com.netflix.mediaclient.service.msl

/**
 * A request sent over MSL. Its call type picks the server path it goes to (the session resolves the URL
 * from it) and rides along with the HTTP transaction.
 */
interface MSLRequest {
    fun getCallType(): Any?
}
