package com.netflix.mediaclient.service.user

/**
 * String holder of this package: hands back the string it is given.
 */
object StringDecoder {

    @JvmStatic
    fun decode(s: String): String = s
}
