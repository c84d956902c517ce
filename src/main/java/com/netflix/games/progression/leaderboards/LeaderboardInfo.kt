/*
 * Describes a leaderboard by its name and entry count. It has data-class equality and hashing over
 * both properties, plus a toString built from separators loaded through
 * FetchDirection.decryptString.
 */
package com.netflix.games.progression.leaderboards

data class LeaderboardInfo(
    val name: String,
    val entryCount: Int
) {
    companion object {
        private var toStringBeforeEntryCount: String? = null
        private var nameNullMessage: String? = null
        private var toStringPrefix: String? = null
        init {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            toStringBeforeEntryCount = FetchDirection.decryptString("")
            nameNullMessage = FetchDirection.decryptString("")
            toStringPrefix = FetchDirection.decryptString("")
        }
    }

    override fun toString(): String {
        // name and entryCount are appended in declaration order after the prefix, with entryCount
        // printed as a plain decimal.
        return toStringPrefix + name + toStringBeforeEntryCount + entryCount + ""
    }
}
