package com.netflix.mediaclient.ui.game

import android.os.Looper
import android.util.Log
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.engineMessage
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.mediaclient.service.NetflixPlatformProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The game asks for the menu button over its activity (SDL message 0x8002): while no one is signed in it is
 * refused, the refusal logged with the game-play session, and no button is shown.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.menubutton"])
class GameMenuButtonManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theButtonIsRefusedWhileSignedOut() {
        val game = startGame()

        assertTrue(engineMessage(game, 0x8002)) // AppActivity.MESSAGE_SHOW_ACCESS_BUTTON
        shadowOf(Looper.getMainLooper()).idle()
        // the refusal is logged as an error carrying the game-play session
        assertEquals(1, ShadowLog.getLogs().count { it.type == Log.ERROR && it.msg == "${NetflixPlatformProvider.gamePlaySessionId}" })
        assertNull(shadowOf(app).latestPopupWindow)
    }
}
