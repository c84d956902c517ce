package com.netflix.mediaclient.ui.profiles_gate

import android.app.Activity
import android.content.Intent
import app.access.AccessApiImpl
import app.lifecycle.StatusCodes
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import e0.AccessResult
import e0.AccessStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An access check that asks for the profiles gate opens it through the sign-in screen; with no one signed
 * in there is no profile to pick, and the gate closes at once (RESULT_OK, back to the sign-in screen).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.profilesgate"])
class ProfilesGateActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun nextStarted(type: Class<out Activity>): Intent {
        var intent: Intent? = null
        idleUntil {
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name } ?: intent
            intent != null
        }
        return intent!!
    }

    @Test
    fun theAccessFlowsGateOpensAndClosesWithNoOneSignedIn() {
        startGame()
        val controller = (NetflixGames.getInstance().accessApi as AccessApiImpl).controller
        val gateResult = AccessResult(AccessStatus.PROFILE_GATE, StatusCodes.OK, profileGateReason = ProfileGateReason.unknown)
        runBlocking { controller.handleResult(gateResult, false) }

        Robolectric.buildActivity(SdkAuthActivity::class.java, nextStarted(SdkAuthActivity::class.java)).setup()
        val gate = Robolectric.buildActivity(ProfilesGateActivity::class.java, nextStarted(ProfilesGateActivity::class.java)).setup().get()
        idleUntil { gate.isFinishing }
        assertTrue(gate.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gate).resultCode)
    }
}
