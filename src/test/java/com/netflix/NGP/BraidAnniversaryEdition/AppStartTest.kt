package com.netflix.NGP.BraidAnniversaryEdition

import androidx.startup.AppInitializer
import com.netflix.games.NetflixGames
import com.netflix.games.internal.NetflixSdkInitializer
import com.netflix.mediaclient.service.NetflixPlatformProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The game starts: the SDK's start-up makes the SDK and its platform, whose agents start in the order
 * they wait on each other and report ready, and the game's activity comes up over them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.netflix.NGP"])
class AppStartTest {

    @Test
    fun gameStartsOverTheSdkAndItsPlatform() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e } // a device always has one; the SDK's crash handler hands crashes on to it
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(NetflixSdkInitializer::class.java)
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val platform = NetflixPlatformProvider.platform!!
        val deadline = System.currentTimeMillis() + 20_000
        while (!platform.isReady() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(platform.isReady())
        assertNotNull(activity)
        assertNotNull(NetflixGames.getInstance().accessApi)
    }
}
