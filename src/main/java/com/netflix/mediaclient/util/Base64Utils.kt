/*
 * Encodes bytes as Base64 on one line (NO_WRAP) and decodes text with the default flags.
 */
package com.netflix.mediaclient.util

import android.util.Base64

object Base64Utils {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
