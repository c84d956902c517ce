/*
 * Holds a player's blob bytes with an optional server sync timestamp, comparing and hashing the
 * bytes by content rather than by array identity. The companion owns a lazily built key table and
 * a mutable decoding state that decryptString reads. Every other class in this package calls
 * decryptString for its labels and resets that state first. The toString labels are filled when
 * the companion loads, so they exist before any instance prints.
 */
package com.netflix.games.storage.blobs

/** Summary of a player's blob. **/
public open class BlobContainer @JvmOverloads public constructor(
    /** Blob or `null`. **/
    public val blob: ByteArray? = null,
    public val serverSyncTimestamp: String? = null
) {
    public companion object {
        @JvmField
        public var xorKeyTable: CharArray? = null
        @JvmField
        public var decodeState: Int = 5416

        internal lateinit var toStringPrefix: String
            private set
        internal lateinit var toStringSeparator: String
            private set
        internal lateinit var equalsCheckMessage: String
            private set
        @JvmStatic
        public fun initStrings(reInit: Boolean) {
            if (reInit) initStrings(false)
            this.toStringSeparator = decryptString("")
            this.equalsCheckMessage = decryptString("")
            this.toStringPrefix = decryptString("")
        }
        init {
            initStrings(false)
        }

        @JvmStatic
        public fun decryptString(input: String): String {
            // The table is built once on first call and shared afterwards; it has 32767 entries,
            // so inputs are limited to that many characters.
            val table = xorKeyTable ?: CharArray(Short.MAX_VALUE.toInt()).also { arr ->
                xorKeyTable = arr
                var seed = 3
                repeat(arr.size) { i ->
                    seed = (seed + (seed xor i) + 19) % 0x3F
                    arr[i] = seed.toChar()
                }
            }
            return CharArray(input.length).also { output ->
                input.toCharArray().forEachIndexed { i, char ->
                    output[i] = (char.code xor table[i].code + output[i].code).toChar()
                    // Steps the decoding state; nothing happens while it holds its initial value.
                    if ((decodeState xor 0x1528) != 0) {
                        while (true) {
                            val state = decodeState
                            when (state + 65) {
                                85 -> {}
                                185 -> decodeState = state * 52
                                265 -> decodeState = state % 35
                                else -> continue
                            }
                            decodeState = decodeState xor 0x836
                            break
                        }
                    }
                }
            }.let { String(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so a Base64BlobContainer never equals a plain BlobContainer
        // holding the same bytes; base64String itself is never compared.
        if (this::class.java != other?.javaClass) return false

        other as BlobContainer

        if (blob != null) {
            if (other.blob == null || !blob.contentEquals(other.blob)) return false
        } else if (other.blob != null) return false
        if (serverSyncTimestamp != other.serverSyncTimestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals: null parts count as 0, so a container with no blob and no timestamp
        // hashes to 0.
        var result = blob?.contentHashCode() ?: 0
        result = 31 * result + (serverSyncTimestamp?.hashCode() ?: 0)
        return result
    }

    /**
     * Kotlin's String(ByteArray) reads the bytes as UTF-8; a null blob or timestamp prints as
     * null.
     */
    override fun toString(): String = toStringPrefix + "${blob?.let { String(it) }}" +
        toStringSeparator + "$serverSyncTimestamp"
}
