/*
 * Leaderboard entry data returned as a fragment. Its toString joins the fields with label strings
 * held in the companion object, so the text depends on that shared state.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

/** One entry of a leaderboard entries page: its place, rank and score, and the player who holds it. */
data class ItemData5(
    val position: Int,
    val rank: Int,
    val score: Long,
    val playerId: String,
    val playerName: String?,
) : Fragment.Data {
    /**
     * Appends the prefix and position, then each label before its value. A null playerName is
     * appended as the text "null" by StringBuilder.append.
     */
    override fun toString(): String = StringBuilder(toStringPrefix).append(position)
        .append(rankLabel).append(rank)
        .append(scoreLabel).append(score)
        .append(playerIdLabel).append(playerId)
        .append(playerNameLabel).append(playerName)
        .append(')').toString()

    companion object {
        // These labels are mutable and shared by every instance, so changing them changes toString
        // for all entries.
        private var toStringPrefix: String = ""
        private var rankLabel: String = ""
        private var scoreLabel: String = ""
        private var playerIdLabel: String = ""
        private var playerNameLabel: String = ""

        // Runs when the companion is initialized, so the labels are set before any toString reads
        // them.
        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            toStringPrefix = CursorInfo.decodeString("")
            rankLabel = CursorInfo.decodeString("")
            scoreLabel = CursorInfo.decodeString("")
            playerIdLabel = CursorInfo.decodeString("")
            playerNameLabel = CursorInfo.decodeString("")
        }
    }
}
