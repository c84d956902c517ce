/*
 * Pairs the remote and local BlobContainer states that disagreed. As a data class it gets
 * equality, hashing and copy over both fields, which use BlobContainer's content-based equals.
 * toString is overridden to join companion labels with each side's own string form.
 */
package com.netflix.games.storage.blobs

/** Conflict between a remote and a local [BlobContainer]. */
public data class Conflict public constructor(
    /** The remote state. */
    @JvmField public val remote: BlobContainer,
    /** The local state. */
    @JvmField public val local: BlobContainer
) {
    public companion object {
        internal lateinit var toStringPrefix: String
            private set
        internal lateinit var toStringLocalLabel: String
            private set
        internal lateinit var localCheckMessage: String
            private set
        internal lateinit var remoteCheckMessage: String
            private set
        @JvmStatic
        public fun initStrings(reInit: Boolean) {
            if (reInit) initStrings(false)
            this.localCheckMessage = BlobContainer.decryptString("")
            this.remoteCheckMessage = BlobContainer.decryptString("")
            this.toStringPrefix = BlobContainer.decryptString("")
            this.toStringLocalLabel = BlobContainer.decryptString("")
        }
        /**
         * Resetting here makes the four labels start from the same decoding state whichever class
         * loaded before.
         */
        init {
            BlobContainer.decodeState = 5416
            initStrings(false)
        }
    }

    /**
     * Each side prints through BlobContainer.toString, so blobs appear as UTF-8 text.
     */
    override fun toString(): String = toStringPrefix + "$remote" + toStringLocalLabel + "$local" + ""
}
