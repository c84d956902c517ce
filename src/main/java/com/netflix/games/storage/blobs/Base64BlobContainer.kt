/*
 * Wraps nullable Base64 text as a BlobContainer whose blob holds the decoded bytes, or null for
 * null text; malformed text makes the JDK decoder throw during construction.
 */
package com.netflix.games.storage.blobs

import java.util.Base64

/** A [BlobContainer] that accepts [base64String] to be automatically decoded to [blob]. */
public class Base64BlobContainer public constructor(serverSyncTimestamp: String? = null, public val base64String: String?) :
    BlobContainer(base64String?.let { Base64.getDecoder().decode(it) }, serverSyncTimestamp) {
    public companion object {
        internal lateinit var decoderCheckMessage: String
            private set
        @JvmStatic
        public fun initDecoderStrings(reInit: Boolean) {
            if (reInit) initDecoderStrings(false)
            this.decoderCheckMessage = BlobContainer.decryptString("")
        }
        /**
         * Resets the shared decoding state before deriving the message.
         */
        init {
            BlobContainer.decodeState = 5416
            initDecoderStrings(false)
        }
    }
}
