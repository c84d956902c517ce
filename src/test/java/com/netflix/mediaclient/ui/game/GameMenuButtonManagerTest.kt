package com.netflix.mediaclient.ui.game

import agent.dispatch.AgentRegistry
import android.os.Looper
import androidx.startup.AppInitializer
import app.access.AccessApiImpl
import com.netflix.NGP.BraidAnniversaryEdition.AppActivity
import com.netflix.games.NetflixGames
import com.netflix.games.internal.NetflixSdkInitializer
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.StoredUserProfile
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.menu.MenuSettingType
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The menu button the game asks for over its activity: refused (-3) while no one is signed in; over a
 * signed-in player's game it shows, a tap opens the games menu of the running game, and hiding it takes it away.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.menubutton"])
class GameMenuButtonManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theButtonIsRefusedWhileSignedOutAndOnceSignedInATapOpensTheMenuAndHideRemovesIt() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        AppInitializer.getInstance(app).initializeComponent(NetflixSdkInitializer::class.java)
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idleUntil { NetflixPlatformProvider.platform?.isReady() == true }
        val controller = (NetflixGames.getInstance().accessApi as AccessApiImpl).controller

        NetflixGames.getInstance().accessApi.showNetflixAccessButton(game)
        val refused = controller.appContext.uiFlows().showNetflixMenuButton(controller.userAgent, game, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-3, refused.error!!.code)
        assertNull(shadowOf(app).latestPopupWindow)

        val user = (NetflixPlatformProvider.platform!!.agentManager as AgentRegistry).getAgent(UserAgent::class.java) as UserAgentImpl
        user.session.currentProfile = StoredUserProfile(
            JSONObject().put("profileGuid", "adult").put("profileName", "Adult").put("fullHandle", "adult")
                .put("gamerProfileId", "gamer-1").put("gamerAccessToken", "token-1")
        )
        NetflixGames.getInstance().accessApi.showNetflixAccessButton(game)
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow as GamesMenuPopupWindow
        assertTrue(popup.isShowing)

        popup.contentView.performClick()
        val menu = shadowOf(game).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, menu.component!!.className)
        val screen = Robolectric.buildActivity(MenuActivity::class.java, menu).setup().get()
        assertEquals(MenuSettingType.DISCOVERY_HOME_POST_PLAY, screen.menuSettingType)

        // Hiding it takes the button off the game (after its closing animation).
        NetflixGames.getInstance().accessApi.hideNetflixAccessButton(game)
        val deadline = System.currentTimeMillis() + 20_000
        while (popup.isShowing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertFalse(popup.isShowing)
    }
}
