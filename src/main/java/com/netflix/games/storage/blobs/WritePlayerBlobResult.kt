package com.netflix.games.storage.blobs

/** Result of writing a player's blob. **/
public data class WritePlayerBlobResult public constructor(
    /** The [Conflict], or `null` if there was none. **/
    public val conflict: Conflict?
) {
    public companion object {
        internal lateinit var toStringPrefix: String
            private set
        @JvmStatic
        public fun initStrings(reInit: Boolean) {
            if (reInit) initStrings(false)
            this.toStringPrefix = BlobContainer.decryptString("")
        }
        init {
            BlobContainer.decodeState = 5416
            initStrings(false)
        }
    }

    override fun toString(): String = toStringPrefix + "$conflict" + ""
}
