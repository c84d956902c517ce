/*
 * Publishes an image load into a Compose produceState scope: null while pending, then a Result
 * holding the repository's bitmap or the failure. The companion sets the message strings when it
 * initializes, by XOR-decoding them against a key table that is built once and cached in xorKeys.
 */
package com.netflix.imageloader

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap

private class LoadImageCoroutine(
    private val imageUrl: String?,
    private val repository: ImageRepository
) {

    /**
     * Resetting to null first lets readers tell a pending load from the previous result, and a
     * null URL fails without calling the repository.
     */
    suspend fun ProduceStateScope<Result<ImageBitmap>?>.loadImage() {
        value = null
        value = if (imageUrl != null) {
            runCatching {
                repository.loadImage(imageUrl)
            }
        } else {
            Result.failure(IllegalArgumentException(nullUrlMessage))
        }
    }

    companion object {
        private lateinit var illegalStateMessage: String
        private lateinit var nullUrlMessage: String
        var xorKeys: CharArray? = null

        init {
            initStrings(false)
        }

        fun initStrings(reinitialize: Boolean) {
            if (reinitialize) {
                initStrings(false)
            }
            illegalStateMessage = decryptString("")
            nullUrlMessage = decryptString("")
        }

        // XOR-decodes a string with a lazily generated key table
        fun decryptString(stringToDecrypt: String): String {
            // The table has Short.MAX_VALUE entries, each in 0..62 because of the modulo.
            val xorKeys = xorKeys ?: fun(): CharArray {
                val id = CharArray(Short.MAX_VALUE.toInt())
                var r = 3
                for (i in id.indices) {
                    r = (r + (r xor i) + 0x34) % 63
                    id[i] = r.toChar()
                }
                LoadImageCoroutine.xorKeys = id
                return id
            }()
            val cxd = CharArray(stringToDecrypt.length)
            val cxs = stringToDecrypt.toCharArray()
            stringToDecrypt.indices.forEach {
                // cxd starts all zero, so each output char is the input code XORed with the key at
                // the same index.
                cxd[it] = (cxd[it].code + (cxs[it].code xor xorKeys[it].code)).toChar()
            }
            return cxd.concatToString()
        }
    }

}
