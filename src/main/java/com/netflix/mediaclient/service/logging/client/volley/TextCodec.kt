package com.netflix.mediaclient.service.logging.client.volley

/** Hidden-string hook of this package: hands back what it is given. */
object TextCodec {
    @JvmStatic
    fun decode(encoded: String): String = encoded
}
