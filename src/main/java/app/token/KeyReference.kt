/*
 * Identifies a key by id, version and algorithm, with equality and hashing over those three
 * fields. Its companion fills the text pieces that toString uses by calling
 * PayloadParser.decryptString. That happens when the class first initializes, so touching
 * KeyReference also initializes PayloadParser.
 */
package app.token

import app.hash.HashCombiner
import app.text.StringDecoder
import app.token.PayloadParser.decryptString

class KeyReference(val keyId: String, val version: Int, val algorithm: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyReference) return false

        if (keyId != other.keyId) return false
        if (version != other.version) return false
        if (algorithm != other.algorithm) return false

        return true
    }

    /**
     * Uses the same scheme as DecodedToken: the keyId hash times 31 is combined with version
     * through HashCombiner.combine, and the algorithm hash is added.
     */
    override fun hashCode(): Int {
        val result = keyId.hashCode() * 31
        val combined = HashCombiner.combine(version, result, 31)
        return algorithm.hashCode() + combined
    }

    override fun toString(): String {
        return StringDecoder.appendPair(
            StringBuilder(toStringPrefix)
                .append(keyId)
                .append(toStringSeparator)
                .append(version)
                .append(toStringSuffix),
            algorithm,
            ')'
        )
    }

    companion object {
        private lateinit var nullKeyIdMessage: String
        private lateinit var nullAlgorithmMessage: String
        private lateinit var toStringPrefix: String
        private lateinit var toStringSeparator: String
        private lateinit var toStringSuffix: String

        /**
         * Runs once, when the class is first used, so the lateinit fields are set before toString
         * reads them; reading one before then would throw UninitializedPropertyAccessException.
         */
        init {
            initStrings()
        }

        private fun initStrings(reload: Boolean = false): Unit {
            if (reload) initStrings(false)
            nullKeyIdMessage = decryptString("")
            nullAlgorithmMessage = decryptString("")
            toStringPrefix = decryptString("")
            toStringSeparator = decryptString("")
            toStringSuffix = decryptString("")
        }
    }
}
