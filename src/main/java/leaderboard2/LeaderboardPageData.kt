/*
 * Represents one page of leaderboard entries as a LeaderboardPage, with start and end cursors and
 * flags for whether more entries exist after the end or before the start. The flags are kept in
 * private properties and exposed only through the hasMoreAfterEnd and hasMoreBeforeStart methods.
 * equals compares the cursors, the flags and the entries list element by element. toString labels
 * each part with strings that the companion decodes through LeaderboardStatusPage.decode when it
 * is initialized.
 */
package leaderboard2

import com.netflix.games.leaderboards.internal.LeaderboardEntry
import com.netflix.games.leaderboards.internal.LeaderboardPage

class LeaderboardPageData(
    override val startCursor: String?,
    override val endCursor: String?,
    private val hasMoreAfterEnd: Boolean,
    private val hasMoreBeforeStart: Boolean,
    override val leaderboardEntries: List<LeaderboardEntry>
) : LeaderboardPage {
    /**
     * The method and the private property share a name, and the method returns the constructor
     * value unchanged.
     */
    public override fun hasMoreAfterEnd(): Boolean  = hasMoreAfterEnd
    public override fun hasMoreBeforeStart(): Boolean  = hasMoreBeforeStart
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardPageData) return false
        if (startCursor != other.startCursor) return false
        if (endCursor != other.endCursor) return false
        if (hasMoreAfterEnd != other.hasMoreAfterEnd) return false
        if (hasMoreBeforeStart != other.hasMoreBeforeStart) return false
        // List equality calls each entry's equals, so two pages of LeaderboardEntryData match when
        // their rows hold equal values in the same order.
        if (leaderboardEntries != other.leaderboardEntries) return false
        return true
    }
    /**
     * Boolean hashes and the list's hash are combined in constructor order with the multiplier 31;
     * null cursors add 0.
     */
    public override fun hashCode(): Int  = 31 * (31 * (31 * (31 * (startCursor?.hashCode() ?: 0) + (endCursor?.hashCode() ?: 0)) + hasMoreAfterEnd.hashCode()) + hasMoreBeforeStart.hashCode()) + leaderboardEntries.hashCode()
    /**
     * entriesPrefix comes before startCursor, and startCursorLabel comes before the entries list.
     */
    public override fun toString(): String  = buildString {
        append(entriesPrefix)
        append(startCursor)
        append(endCursorLabel)
        append(endCursor)
        append(moreAfterLabel)
        append(hasMoreAfterEnd)
        append(moreBeforeLabel)
        append(hasMoreBeforeStart)
        append(startCursorLabel)
        append(leaderboardEntries)
        append(')')
    }
    companion object  {
        private lateinit var endCursorLabel: String
        private lateinit var entriesNullMessage: String
        private lateinit var entriesPrefix: String
        private lateinit var moreAfterLabel: String
        private lateinit var moreBeforeLabel: String
        private lateinit var startCursorLabel: String
        init  {
            // Sets keyState to 2006 before decoding, like the other leaderboard companions.
            LeaderboardStatusPage.keyState = 2006
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(reload: Boolean): Unit  {
            // When reload is true, the method runs the false path first and then assigns all six
            // labels again.
            if (reload) {
                initStrings(false)
            }
            moreBeforeLabel = LeaderboardStatusPage.decode("")
            entriesNullMessage = LeaderboardStatusPage.decode("")
            startCursorLabel = LeaderboardStatusPage.decode("")
            moreAfterLabel = LeaderboardStatusPage.decode("")
            endCursorLabel = LeaderboardStatusPage.decode("")
            entriesPrefix = LeaderboardStatusPage.decode("")
        }
    }
}
