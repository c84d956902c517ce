/*
 * Holds one leaderboard row (position, rank, score, player id and name) as a LeaderboardEntry and
 * builds a Profile from the id and name at construction. equals and hashCode cover those five
 * constructor values and not the derived player. toString labels the fields with strings that the
 * companion decodes through LeaderboardStatusPage.decode when it is initialized.
 */
package leaderboard2

import com.netflix.games.leaderboards.internal.LeaderboardEntry
import com.netflix.games.player.profiles.Profile

class LeaderboardEntryData(
    override val position: Int,
    override val rank: Int,
    override val score: Long,
    val playerId: String,
    val playerName: String?
) : LeaderboardEntry {
    /**
     * Built once per instance, so every read returns the same Profile.
     */
    override val player: Profile  = Profile(playerId, playerName)
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardEntryData) return false
        if (position != other.position) return false
        if (rank != other.rank) return false
        if (score != other.score) return false
        if (playerId != other.playerId) return false
        if (playerName != other.playerName) return false
        return true
    }
    /**
     * Combines the values in constructor order with the multiplier 31; a null playerName adds 0.
     */
    public override fun hashCode(): Int  = 31 * (31 * (31 * (31 * position.hashCode() + rank.hashCode()) + score.hashCode()) + playerId.hashCode()) + (playerName?.hashCode() ?: 0)
    /**
     * Reads the companion's labels, which initialization has already assigned; a null playerName
     * is appended as the text null.
     */
    public override fun toString(): String  = buildString {
        append(positionPrefix)
        append(position)
        append(rankPrefix)
        append(rank)
        append(scorePrefix)
        append(score)
        append(playerPrefix)
        append(playerId)
        append(sufixText)
        append(playerName)
        append(')')
    }
    companion object  {
        private lateinit var idMessage: String
        private lateinit var playerPrefix: String
        private lateinit var positionPrefix: String
        private lateinit var rankPrefix: String
        private lateinit var scorePrefix: String
        private lateinit var sufixText: String
        init  {
            // Sets the shared keyState to 2006 before decoding, so the guard inside
            // LeaderboardStatusPage.decode stays false even if another caller changed the value.
            LeaderboardStatusPage.keyState = 2006
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reload: Boolean): Unit  {
            // When reload is true, the method recurses once with false and then assigns all six
            // fields a second time.
            if (reload) {
                initStrings(false)
            }
            playerPrefix = LeaderboardStatusPage.decode("")
            positionPrefix = LeaderboardStatusPage.decode("")
            sufixText = LeaderboardStatusPage.decode("")
            rankPrefix = LeaderboardStatusPage.decode("")
            idMessage = LeaderboardStatusPage.decode("")
            scorePrefix = LeaderboardStatusPage.decode("")
        }
    }
}
