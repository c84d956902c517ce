package com.netflix.mediaclient.ui.auth

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.lifecycle.StatusCodes
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sign-in screen a signed-out player's access request opens: it welcomes the player (after telling
 * of what it must first), the welcome's sign-in closes it, and a wrong password shows the login dialog with
 * its error.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.signin"])
class SdkAuthActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun welcome(activity: SdkAuthActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<WelcomeDialogFragment>().firstOrNull()

    private fun login(activity: SdkAuthActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().firstOrNull()

    @Test
    fun aSignedOutPlayerIsWelcomedSignsInAndAWrongPasswordShowsItsError() {
        startGame()
        var answered = false
        NetflixGames.getInstance().accessApi.requestPlayerAccess { answered = true }
        idleUntil { answered }
        val activity = Robolectric.buildActivity(SdkAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Notices come first where they apply (no network here; a device older than the SDK supports): each is acknowledged.
        val notices = mutableListOf<String>()
        idleUntil {
            activity.serviceAgentDialog?.let { notice ->
                notices += notice.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
                notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            welcome(activity) != null
        }
        println("Notices before the welcome: $notices")

        // Sign-in closes the welcome. (The login dialog's tag is hidden like the welcome's: both read "", so the
        // login finds the closing welcome under its tag and opens only on the next step; the job stops there.)
        welcome(activity)!!.requireView().findViewById<View>(R.id.welcome_sign_in_button)!!.performClick()
        idleUntil { welcome(activity) == null }
        assertNull(welcome(activity))

        // What the login's answer hands the screen when the password is wrong: the login, with the error over it.
        activity.viewModel2.handleLoginResponse(StatusCodes.INCORRECT_PASSWORD)
        idleUntil { login(activity) != null && activity.serviceAgentDialog != null }
        val error = activity.serviceAgentDialog!!
        assertEquals(activity.getString(R.string.error_incorrect_password_title), error.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(activity.getString(R.string.error_cta_reset_password), error.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals(activity.getString(R.string.error_cta_retry), error.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        assertNotNull(login(activity)!!.requireView().findViewById<View>(R.id.login_password))
    }
}
