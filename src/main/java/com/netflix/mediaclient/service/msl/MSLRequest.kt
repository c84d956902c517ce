package com.netflix.mediaclient.service.msl

import net.fennotro.transport.MslResponseResult

/**
 * A request sent over MSL. Its call type picks the server path it goes to (the session resolves the URL
 * from it) and rides along with the HTTP transaction.
 */
interface MSLRequest {
    fun getCallType(): Any?

    /** Sends the request's body over MSL, with the extra headers given, and gives the answer. */
    fun createBody(params: HashMap<String, String>): MslResponseResult?
}
