/*
 * Holds one decrypted token as a key reference, optional associated data and a payload string,
 * with equality over all three fields. Instances come from the asDecodedTokenV1 extension in
 * PayloadParser, which the parser companion field exposes, and toString builds its text from
 * PayloadParser.decryptString pieces.
 */
package app.token

import app.hash.HashCombiner
import app.text.StringDecoder
import app.token.PayloadParser.decryptString

class DecodedToken(val header: KeyReference, val associatedData: String, val payload: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecodedToken) return false

        if (this.header != other.header) return false
        if (this.associatedData != other.associatedData) return false
        if (this.payload != other.payload) return false

        return true
    }

    /**
     * Multiplies the header hash by 31, passes it with associatedData to HashCombiner.combine,
     * then adds the payload hash, so the same three fields that equals compares all feed the
     * result.
     */
    override fun hashCode(): Int {
        val result = this.header.hashCode() * 31
        val combined = HashCombiner.combine(this.associatedData, result, 31)
        return this.payload.hashCode() + combined
    }

    override fun toString(): String {
        return StringDecoder.appendPair(
            StringBuilder(decryptString(""))
                .append(header)
                .append(decryptString(""))
                .append(associatedData)
                .append(decryptString("")),
            payload,
            ')'
        )
    }

    companion object {
        val parser = PayloadParser
    }
}
