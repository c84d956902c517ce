/*
 * Checks which result getCurrentProfile returns for each mix of platform readiness and user state,
 * using a ProfileDataSource whose collaborators are built from maps of method-name answers. An
 * unready platform gives PLATFORM_NOT_INITIALIZED even for a logged-in user. A ready platform with
 * PROFILE_INCOMPLETE gives PLAYER_NOT_SELECTED. Only a ready platform with LOGGED_IN returns the
 * profile's data.
 */
package app.profilesync

import analytics.AnalyticsSink
import app.agent.ProfileAgentClass
import app.shared.NoOpLogger
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.games.errors.ErrorCodes
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionIdProvider

@RunWith(RobolectricTestRunner::class)
class ProfileDataSourceTest {
    private fun source(platformReady: Boolean, state: UserAgent.UserState): ProfileDataSource {
        // The profile answers ucid, full handle and primary language; the assertions below expect
        // them as playerId, handle and preferredLanguage.
        val profile = answering(
            UserProfile::class.java,
            mapOf("getUcid" to "player-1", "getFullHandle" to "Player#1", "getPrimaryLanguage" to "fr"),
        )
        return ProfileDataSource(
            answering(NetflixPlatform::class.java, mapOf("isReady" to platformReady)),
            answering(UserAgent::class.java, mapOf("getUserState" to state, "getCurrentProfile" to profile)),
            answering(SessionIdProvider::class.java, emptyMap()),
            answering(ProfileAgentClass::class.java, emptyMap()),
            answering(AnalyticsSink::class.java, emptyMap()),
            NoOpLogger(),
            "",
        )
    }

    @Test
    fun theCurrentProfileIsOnlyGivenForASignedInPlayerOnAReadyPlatform() {
        assertEquals(
            ErrorCodes.Common.PLATFORM_NOT_INITIALIZED,
            source(false, UserAgent.UserState.LOGGED_IN).getCurrentProfile().error?.code,
        )
        assertEquals(
            ErrorCodes.Common.PLAYER_NOT_SELECTED,
            source(true, UserAgent.UserState.PROFILE_INCOMPLETE).getCurrentProfile().error?.code,
        )
        // The !! fails the test if no profile data came back.
        val profile = source(true, UserAgent.UserState.LOGGED_IN).getCurrentProfile().data!!
        assertEquals("player-1", profile.playerId)
        assertEquals("Player#1", profile.handle)
        assertEquals("fr", profile.preferredLanguage)
    }
}
