/*
 * Pairs a LeaderboardStatus with an optional LeaderboardPageData and provides the decode routine
 * and keyState that the other leaderboard classes use for their labels. decode XORs each character
 * with a key table built on first call, and while building it, it checks keyState against 0x7d6
 * (2006) at every step. The other companions assign 2006 before they first decode, and with that
 * value the check is false. equals and hashCode use the status and the page, and a null page
 * hashes to 0.
 */
package leaderboard2

import com.netflix.games.leaderboards.internal.LeaderboardStatus

class LeaderboardStatusPage(
    val status: LeaderboardStatus,
    val page: LeaderboardPageData?
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardStatusPage) return false
        if (status != other.status) return false
        if (page != other.page) return false
        return true
    }
    public override fun hashCode(): Int {
        // Starts from the status hash and then folds in the page's hash, or 0 when there is no
        // page.
        var result: Int = status.hashCode()
        result = 31 * result + (page?.hashCode() ?: 0)
        return result
    }
    /**
     * A null page is appended as the text null.
     */
    public override fun toString(): String  = buildString {
        append(recordPrefix)
        append(status)
        append(separatorText)
        append(page)
        append(')')
    }
    companion object  {
        @JvmField
        var keyState: Int = 2006
        @JvmField
        var keyTable: CharArray? = null
        private lateinit var nullMessage: String
        private lateinit var recordPrefix: String
        private lateinit var separatorText: String
        init  {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reload: Boolean): Unit  {
            if (reload) {
                initStrings(false)
            }
            separatorText = decode("")
            nullMessage = decode("")
            recordPrefix = decode("")
        }
        @JvmStatic
        fun decode(encoded: String): String  {
            // Builds the XOR key table on first use
            if (keyTable == null) {
                keyTable = CharArray(32767)
                var k = 3
                for (i in 0 until 32767) {
                    // Keys stay in 0..62; from k=3, entry 0 is (3+3+109)%63=52 and entry 1 is
                    // (52+53+109)%63=25.
                    k = (k + (k xor i) + 109) % 63
                    keyTable!![i] = k.toChar()
                    // Never entered while keyState keeps its initial value
                    if ((keyState xor 0x7d6) != 0) {
                        while (true) {
                            val state = keyState
                            val shifted = state + 39
                            if (shifted != 54) {
                                if (shifted != 186) {
                                    if (shifted != 354) {
                                        continue
                                    }
                                } else {
                                    keyState = (state shr 102) + state
                                }
                                keyState = keyState shr 94
                            }
                            while (true) {
                                keyState = ((keyState * 83) shr 119) xor 0x1409
                            }
                        }
                    }
                }
            }
            val src = encoded.toCharArray()
            val dst = CharArray(encoded.length)
            // Only the first encoded.length keys are used, so input longer than 32767 characters
            // would throw.
            for (i in encoded.indices) {
                dst[i] = (src[i].code xor keyTable!![i].code).toChar()
            }
            return String(dst)
        }
    }
}
