/*
 * Represents one row of a leaderboard: its position in the list, its rank, the score and the
 * player's Profile. As a data class it gets generated equals, hashCode and copy over all four
 * properties. It overrides toString, building the text from separator strings that the companion
 * loads through FetchDirection.decryptString when the class is first used.
 */
package com.netflix.games.progression.leaderboards

import com.netflix.games.player.profiles.Profile

data class LeaderboardEntry(
    val position: Int,
    val rank: Int,
    val score: Long,
    val profile: Profile
) {
    companion object {
        private var toStringBeforeProfile: String? = null
        private var profileNullMessage: String? = null
        private var toStringPrefix: String? = null
        private var toStringBeforeRank: String? = null
        private var toStringBeforeScore: String? = null
        init {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            toStringBeforeProfile = FetchDirection.decryptString("")
            profileNullMessage = FetchDirection.decryptString("")
            toStringPrefix = FetchDirection.decryptString("")
            toStringBeforeRank = FetchDirection.decryptString("")
            toStringBeforeScore = FetchDirection.decryptString("")
        }
    }

    override fun toString(): String {
        // position and rank are printed separately, so entries with the same rank still show
        // distinct positions. The profile appears through its own toString.
        return toStringPrefix + position + toStringBeforeRank + rank + toStringBeforeScore + score + toStringBeforeProfile + profile + ""
    }
}
