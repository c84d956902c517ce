package com.netflix.mediaclient.ui.game

import android.os.Looper
import androidx.startup.AppInitializer
import app.access.AccessApiImpl
import com.netflix.NGP.BraidAnniversaryEdition.AppActivity
import com.netflix.games.NetflixGames
import com.netflix.games.internal.NetflixSdkInitializer
import com.netflix.mediaclient.service.NetflixPlatformProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theButtonIsRefusedWhileSignedOut() {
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
    }
}
