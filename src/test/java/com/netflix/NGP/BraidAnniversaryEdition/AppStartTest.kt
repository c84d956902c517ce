package com.netflix.NGP.BraidAnniversaryEdition

import androidx.startup.AppInitializer
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.games.NetflixGames
import com.netflix.games.internal.NetflixSdkInitializer
import com.netflix.mediaclient.service.NetflixPlatformProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The game starts: the SDK's start-up makes the SDK and its platform, whose agents start in the order
 * they wait on each other and report ready, and the game's activity comes up over them. Then the engine
 * asks for player access (SDL message 0x8001), as the game does at its title screen; what reaches the
 * engine is printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.netflix.NGP"], shadows = [ShadowAppActivity::class])
class AppStartTest {

    @Test
    fun gameStartsOverTheSdkAndItsPlatform() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e } // a device always has one; the SDK's crash handler hands crashes on to it
        ShadowAppActivity.engineCalls.clear()
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(NetflixSdkInitializer::class.java)
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val platform = NetflixPlatformProvider.platform!!
        idleUntil { platform.isReady() }
        assertTrue(platform.isReady())
        assertTrue(NetflixGames.getInstance().accessApi != null)

        assertTrue(activity.onUnhandledMessage(AppActivity.MESSAGE_REQUEST_PLAYER_ACCESS, 0))
        idleUntil { "startGame" in ShadowAppActivity.engineCalls }
        println("Reached the game: " + ShadowAppActivity.engineCalls)

        // No one is signed in: the game gets no language, achievements or saves, and starts as it is.
        assertEquals(listOf("waitForInitialization", "startGame"), ShadowAppActivity.engineCalls.filter { !it.startsWith("insets") })
        println("Screen opened: " + shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)

        // The engine saves a slot, settles a conflict and unlocks an achievement: the SDK takes each call and,
        // with no player, refuses it, so nothing comes back to the engine.
        AppActivity.saveSlot("slot0", byteArrayOf(1, 2, 3), 0)
        AppActivity.resolveConflict("slot0", true)
        AppActivity.unlockAchievement("firstClear")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(listOf("waitForInitialization", "startGame"), ShadowAppActivity.engineCalls.filter { !it.startsWith("insets") })
    }
}
