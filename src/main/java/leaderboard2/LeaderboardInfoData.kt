/*
 * Carries a leaderboard's name, entry count, and current and next start dates as a LeaderboardInfo
 * value. equals and hashCode compare all four constructor values, and two nulls count as equal.
 * toString joins the values with labels that the companion decodes once through
 * LeaderboardStatusPage.decode.
 */
package leaderboard2

import com.netflix.games.leaderboards.internal.LeaderboardInfo

class LeaderboardInfoData(
    override val leaderboardName: String?,
    override val count: Int,
    override val nextStartDate: String?,
    override val startDate: String?
) : LeaderboardInfo {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardInfoData) return false
        if (leaderboardName != other.leaderboardName) return false
        if (count != other.count) return false
        if (nextStartDate != other.nextStartDate) return false
        if (startDate != other.startDate) return false
        return true
    }
    /**
     * A null name or date adds 0 at its step of the 31-multiplier chain.
     */
    public override fun hashCode(): Int  = 31 * (31 * (31 * (leaderboardName?.hashCode() ?: 0) + count.hashCode()) + (nextStartDate?.hashCode() ?: 0)) + (startDate?.hashCode() ?: 0)
    /**
     * nameLabel comes before the name, countPrefix before the count, countLabel before
     * nextStartDate and startLabel before startDate; nulls print as null.
     */
    public override fun toString(): String  = buildString {
        append(nameLabel)
        append(leaderboardName)
        append(countPrefix)
        append(count)
        append(countLabel)
        append(nextStartDate)
        append(startLabel)
        append(startDate)
        append(')')
    }
    companion object  {
        private lateinit var countLabel: String
        private lateinit var countPrefix: String
        private lateinit var nameLabel: String
        private lateinit var startLabel: String
        init  {
            // Sets keyState to 2006 before the first decode call so that decode builds its table
            // without entering the state loop.
            LeaderboardStatusPage.keyState = 2006
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reload: Boolean): Unit  {
            // When reload is true, the method runs the false path first and then assigns the four
            // labels again.
            if (reload) {
                initStrings(false)
            }
            nameLabel = LeaderboardStatusPage.decode("")
            countLabel = LeaderboardStatusPage.decode("")
            countPrefix = LeaderboardStatusPage.decode("")
            startLabel = LeaderboardStatusPage.decode("")
        }
    }
}
