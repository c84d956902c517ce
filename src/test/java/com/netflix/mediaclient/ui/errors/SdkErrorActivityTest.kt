package com.netflix.mediaclient.ui.errors

import android.widget.TextView
import app.access.AccessApiImpl
import app.lifecycle.StatusCodes
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.nfgsdk.R
import e0.AccessResult
import e0.AccessStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An access check that ends in an error opens the SDK's error screen over the game; it says what went
 * wrong, its retry checks the player's access again and its cancel closes it.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.errorscreen"])
class SdkErrorActivityTest {

    @Test
    fun anAccessErrorOpensTheErrorScreenAndRetryChecksAgain() {
        val app = RuntimeEnvironment.getApplication()
        startGame()
        val controller = (NetflixGames.getInstance().accessApi as AccessApiImpl).controller

        // The check found no network: the controller follows its result up with the error screen.
        val failed = AccessResult(AccessStatus.UNAVAILABLE, StatusCodes.NO_NETWORK)
        controller.lastResult = failed
        runBlocking { controller.handleResult(failed, false) }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SdkErrorActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(SdkErrorActivity::class.java, started).setup().get()
        assertEquals(screen.getString(R.string.error_no_network_title), screen.findViewById<TextView>(R.id.error_title)!!.text.toString())

        screen.findViewById<TextView>(R.id.error_primary_button)!!.performClick()
        idleUntil { controller.lastResult !== failed }
        // Checked again: no one is signed in now, which the check tells apart from the error.
        assertEquals(AccessStatus.LOGGED_OUT, controller.lastResult.accessStatus)
        assertFalse(screen.isFinishing)

        screen.findViewById<TextView>(R.id.error_secondary_button)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
