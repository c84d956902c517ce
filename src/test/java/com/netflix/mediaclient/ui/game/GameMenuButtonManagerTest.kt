package com.netflix.mediaclient.ui.game

import android.os.Looper
import app.access.AccessApiImpl
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The menu button the game asks for over its activity (SDL message 0x8002): refused (-3) while no one is signed in. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.menubutton"])
class GameMenuButtonManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theButtonIsRefusedWhileSignedOut() {
        val game = startGame()
        val controller = (NetflixGames.getInstance().accessApi as AccessApiImpl).controller

        NetflixGames.getInstance().accessApi.showNetflixAccessButton(game)
        val refused = controller.appContext.uiFlows().showNetflixMenuButton(controller.userAgent, game, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-3, refused.error!!.code)
        assertNull(shadowOf(app).latestPopupWindow)
    }
}
