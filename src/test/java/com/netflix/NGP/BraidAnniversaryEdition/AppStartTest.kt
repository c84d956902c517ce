package com.netflix.NGP.BraidAnniversaryEdition

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The game starts: the SDK's start-up makes the SDK and its platform, whose agents start in the order
 * they wait on each other and report ready, and the game's activity comes up over them. Then the engine
 * asks for player access (SDL message 0x8001), as the game does at its title screen: signed out, the
 * sign-in screen opens and the game starts with no player; what reaches the engine is printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.netflix.NGP"], shadows = [ShadowAppActivity::class])
class AppStartTest {

    @Test
    fun gameStartsOverTheSdkAndItsPlatform() {
        ShadowAppActivity.engineCalls.clear()
        val activity = startGame()
        assertTrue(NetflixPlatformProvider.platform!!.isReady())

        assertTrue(activity.onUnhandledMessage(AppActivity.MESSAGE_REQUEST_PLAYER_ACCESS, 0))
        idleUntil { "startGame" in ShadowAppActivity.engineCalls }
        println("Reached the game: " + ShadowAppActivity.engineCalls)

        // No one is signed in: the game gets no language, achievements or saves, and starts as it is.
        assertEquals(listOf("waitForInitialization", "startGame"), ShadowAppActivity.engineCalls.filter { !it.startsWith("insets") })
        val screen = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
        println("Screen opened: $screen")
        assertEquals(SdkAuthActivity::class.java.name, screen)
    }
}
