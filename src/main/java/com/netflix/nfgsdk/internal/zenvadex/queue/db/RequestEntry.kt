/*
 * Holds one queued request: a mutable id plus a fixed endpoint, body, optional payload, timestamp,
 * tag and retry count, compared field by field in equals and hashCode. toString joins each field
 * after a label, and the labels are filled through StringDecoder.decode when the companion loads,
 * which happens before any instance exists to be printed.
 */
package com.netflix.nfgsdk.internal.zenvadex.queue.db

/**
 * requestId is a var, so changing it after the entry is put in a hash-based collection changes its
 * hash and can strand it there.
 */
class RequestEntry(
        @JvmField var requestId: Long,

        @JvmField val endpoint: String,

        @JvmField val body: String,

        @JvmField val payload: String?,

        @JvmField val timestamp: Long,

        @JvmField val tag: String,

        @JvmField val retryCount: Int,
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestEntry) return false

        if (requestId != other.requestId) return false
        if (endpoint != other.endpoint) return false
        if (body != other.body) return false
        if (payload != other.payload) return false
        if (timestamp != other.timestamp) return false
        if (tag != other.tag) return false
        // Two entries that differ only in retryCount are unequal.
        return retryCount == other.retryCount
    }

    override fun hashCode(): Int {
        // Folds all seven fields with the multiplier 31 in the same order equals compares them, so
        // equal entries get equal hashes.
        var result = requestId.hashCode()
        result = 31 * result + endpoint.hashCode()
        result = 31 * result + body.hashCode()
        val payloadHash: Int
        if (payload == null) {
            // never runs while hashSeed keeps its initial value 0x1e01
            if ((hashSeed xor 0x1e01) != 0) {
                var seed: Int
                do {
                    seed = hashSeed
                } while (seed + 26 != 40)
                hashSeed = (seed shr 115) + seed
            }
            // A null payload adds 0 to the hash.
            payloadHash = 0
        } else {
            payloadHash = payload.hashCode()
        }
        result = 31 * result + payloadHash
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + retryCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "$requestIdLabel$requestId" +
                "$endpointLabel$endpoint" +
                "$bodyLabel$body" +
                "$payloadLabel$payload" +
                "$timestampLabel$timestamp" +
                "$tagLabel$tag" +
                "$retryCountLabel$retryCount)"
    }

    companion object {

        private lateinit var payloadLabel: String
        private lateinit var endpointLabel: String
        private lateinit var bodyLabel: String
        private lateinit var tagLabel: String
        private lateinit var requestIdLabel: String
        private lateinit var timestampLabel: String
        private lateinit var retryCountLabel: String

        private lateinit var tagParamName: String
        private lateinit var bodyParamName: String
        private lateinit var endpointParamName: String

        /**
         * Public and mutable; in this class it is read only in hashCode's null-payload branch, and
         * 7681 equals the 0x1e01 that branch tests against.
         */
        @JvmField
        var hashSeed: Int = 7681

        /**
         * Runs after hashSeed's initializer, because Kotlin initializes companion members in
         * declaration order.
         */
        init {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            retryCountLabel = StringDecoder.decode("")
            bodyLabel = StringDecoder.decode("")
            endpointParamName = StringDecoder.decode("")
            timestampLabel = StringDecoder.decode("")
            tagParamName = StringDecoder.decode("")
            payloadLabel = StringDecoder.decode("")
            requestIdLabel = StringDecoder.decode("")
            endpointLabel = StringDecoder.decode("")
            bodyParamName = StringDecoder.decode("")
            tagLabel = StringDecoder.decode("")
        }
    }
}
