/*
 * Checks ZenvaDexLogger.mapper. Given the leaderboard type's name and a page fragment, it builds
 * an OK result page with the cursors, paging flags and entries. Given any other type name, it
 * returns ERROR_UNKNOWN and no page.
 */
package leaderboard.entries

import app.adapters.FragmentData
import app.adapters.ItemData5
import app.adapters.PageInfo
import app.adapters.PaginatedData
import app.graphql.schema.LeaderboardType
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZenvaDexLoggerTest {
    /**
     * The cursors are c-1 and c-2. The flags true and false are read back as more after the end
     * and none before the start. The two entries score 900 and 850, and the second entry's last
     * field is null.
     */
    private val page = FragmentData(
        PaginatedData("PageInfo", PageInfo("c-1", "c-2", true, false)),
        listOf(ItemData5(1, 1, 900L, "p-1", "ann"), ItemData5(2, 2, 850L, "p-2", null)),
    )

    @Test
    fun aLeaderboardsPageBecomesTheResultPageAndAnyOtherTypeAnError() {
        val ok = ZenvaDexLogger.mapper.map(LeaderboardType.type.name, page)
        assertEquals(LeaderboardStatus.OK, ok.status)
        val result = ok.page!!
        assertEquals("c-1", result.startCursor)
        assertEquals("c-2", result.endCursor)
        assertTrue(result.hasMoreAfterEnd())
        assertFalse(result.hasMoreBeforeStart())
        assertEquals(listOf(900L, 850L), result.leaderboardEntries.map { it.score })
        assertEquals("p-2", result.leaderboardEntries[1].player.playerId)

        // Appending "Error" to the type name is enough to leave the leaderboard branch, so the
        // mapper matches only the exact name.
        val other = ZenvaDexLogger.mapper.map(LeaderboardType.type.name + "Error", page)
        assertEquals(LeaderboardStatus.ERROR_UNKNOWN, other.status)
        assertNull(other.page)
    }
}
