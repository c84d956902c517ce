package com.netflix.nfgsdk.internal.zenvadex.db

/**
 * One row of the cloud-save slot store, as the cloud-save code reads it: [cacheKey] the slot id,
 * [payload] the profile guid, [etag] the slot data (Base64; null for a deletion), [state] the row's
 * sync state (0 the server's copy, 1 a local copy waiting to be uploaded, 2 a local copy in conflict
 * with the server's, 3 a local copy as last synced), [source] the server sync time of the copy, [target] the server
 * version the copy is based on, [error] the last error of the row.
 */
data class Slot(

        @JvmField val cacheKey: String,

        @JvmField val payload: String,

        @JvmField val etag: String?,

        @JvmField var state: Int,

        @JvmField val source: String?,

        @JvmField val target: String?,

        @JvmField var error: String?,
) {

    // true when there is no etag and the state is 1 or 3
    val isActive: Boolean
        get() = etag == null && when (state) {
            1 -> true
            3 -> true
            else -> false
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Slot) return false

        if (cacheKey != other.cacheKey) return false
        if (payload != other.payload) return false
        if (etag != other.etag) return false
        if (state != other.state) return false
        if (source != other.source) return false
        if (target != other.target) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cacheKey.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + (etag?.hashCode() ?: 0)
        result = 31 * result + state
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "$keyLabel$cacheKey" +
                    "$valueLabel$payload" +
                    "$etagLabel$etag" +
                    "$stateLabel$state" +
                    "$sourceLabel$source" +
                    "$targetLabel$target" +
                    "$errorLabel$error)"

    companion object {

        private lateinit var targetLabel: String
        private lateinit var sourceLabel: String
        private lateinit var valueLabel: String
        private lateinit var stateLabel: String
        private lateinit var etagLabel: String
        private lateinit var keyLabel: String
        private lateinit var errorLabel: String

        private lateinit var payloadParamName: String
        private lateinit var cacheKeyParamName: String

        init {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            valueLabel = decodeString("")
            payloadParamName = decodeString("")
            keyLabel = decodeString("")
            stateLabel = decodeString("")
            cacheKeyParamName = decodeString("")
            sourceLabel = decodeString("")
            etagLabel = decodeString("")
            targetLabel = decodeString("")
            errorLabel = decodeString("")
        }
        lateinit var keyTable: CharArray

        // XORs each character with a key table that is built on first use
        @JvmStatic
        fun decodeString(ss: String): String {
            var prev = 3
            if (!this::keyTable.isInitialized) {
                keyTable = CharArray(Short.MAX_VALUE.toInt())
                for (ii in keyTable.indices) {
                    keyTable[ii] = (((prev xor ii) + prev + 9) % 63).also { prev = it }.toChar()
                }
            }
            val decrypted = CharArray(ss.length)
            val encrypted = ss.toCharArray()
            for (ii in ss.indices) {
                val d = decrypted[ii]
                val e = encrypted[ii]
                decrypted[ii] = (d + (e.code xor keyTable[ii].code)).toChar()
            }
            return String(decrypted)
        }
    }

}
