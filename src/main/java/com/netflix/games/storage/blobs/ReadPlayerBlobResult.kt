/*
 * Carries the blob returned by a read along with any conflict found; a null conflict means none.
 * Data-class equality compares the container by content and the conflict by both sides. toString
 * prints the container, a label, then the conflict or null.
 */
package com.netflix.games.storage.blobs

/** Result of reading a player's blob. */
public data class ReadPlayerBlobResult public constructor(
    /** The blob that was read. */
    public val blobContainer: BlobContainer,
    /** The [Conflict], or `null` if there was none. */
    public val conflict: Conflict?
) {
    public companion object {
        internal lateinit var toStringPrefix: String
            private set
        internal lateinit var toStringConflictLabel: String
            private set
        internal lateinit var blobContainerCheckMessage: String
            private set
        @JvmStatic
        public fun initStrings(reInit: Boolean) {
            if (reInit) initStrings(false)
            this.blobContainerCheckMessage = BlobContainer.decryptString("")
            this.toStringPrefix = BlobContainer.decryptString("")
            this.toStringConflictLabel = BlobContainer.decryptString("")
        }
        /**
         * Resetting the shared state here keeps label decoding independent of which class loaded
         * before.
         */
        init {
            BlobContainer.decodeState = 5416
            initStrings(false)
        }
    }

    /**
     * Labels come from the companion, so they are set before any instance exists.
     */
    override fun toString(): String =
        toStringPrefix + "$blobContainer" + toStringConflictLabel + "$conflict" + ""
}
