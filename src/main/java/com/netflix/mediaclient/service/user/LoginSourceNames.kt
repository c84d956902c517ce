package com.netflix.mediaclient.service.user

/**
 * The names of the login sources by their number, as the login parameters print them. The names are
 * hidden strings: a lookup gives "".
 */
object LoginSourceNames {
    @JvmStatic
    fun nameOf(loginSource: Int): String = StringDecoder.decode("")
}
