/*
 * Checks which user agent states give a player access. The user agent and its profile are built
 * with answering from maps of method names to return values. Access needs both the LOGGED_IN state
 * and a non-null ucid; missing either one gives null.
 */
package app.access

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileAccessHelperTest {
    private fun player(state: UserAgent.UserState, ucid: String?): UserAgent {
        val profile = answering(UserProfile::class.java, mapOf("getUcid" to ucid, "toString" to "profile"))
        return answering(UserAgent::class.java, mapOf("getUserState" to state, "getCurrentProfile" to profile))
    }

    /**
     * The helper is built with null, so these cases only pass if getAccessInfo can work from the
     * user agent passed beside it.
     */
    private fun accessOf(userAgent: UserAgent) = ProfileAccessHelper.getAccessInfo(ProfileAccessHelper(null), userAgent)

    @Test
    fun onlyASignedInPlayerWithACompleteProfileHasAccess() {
        assertEquals(PlayerAccessInfo("player-1"), accessOf(player(UserAgent.UserState.LOGGED_IN, "player-1")))
        assertNull(accessOf(player(UserAgent.UserState.NOT_LOGGED_IN, "player-1")))
        assertNull(accessOf(player(UserAgent.UserState.LOGGED_IN, null)))
    }
}
