package com.netflix.mediaclient.ui.auth

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
 * of what it must first), the welcome's sign-in opens the login dialog in its place, and the dialog's
 * sign-in answers over it: a missing password with its error, a complete entry as the network's error.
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

    private fun errorTitle(activity: SdkAuthActivity) =
        activity.serviceAgentDialog?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    @Test
    fun aSignedOutPlayerIsWelcomedAndSignsInThroughTheLoginDialog() {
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

        // The welcome's sign-in opens the login dialog in its place.
        welcome(activity)!!.requireView().findViewById<View>(R.id.welcome_sign_in_button)!!.performClick()
        idleUntil { welcome(activity) == null && login(activity)?.view != null }
        assertNull(welcome(activity))
        val dialog = login(activity)!!.requireView()

        // An email without a password: the login's own check answers, with its error over the dialog.
        dialog.findViewById<EditText>(R.id.login_email)!!.setText("player@example.com")
        dialog.findViewById<View>(R.id.login_sign_in_button)!!.performClick()
        idleUntil { activity.serviceAgentDialog != null }
        assertEquals(activity.getString(R.string.label_password_required), errorTitle(activity))
        activity.serviceAgentDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { activity.serviceAgentDialog == null }

        // A complete entry goes to the server as the sign-in operation; with no MSL agent to carry it, it ends
        // as the network's error, shown over the dialog.
        dialog.findViewById<EditText>(R.id.login_password)!!.setText("secret")
        dialog.findViewById<View>(R.id.login_sign_in_button)!!.performClick()
        idleUntil { activity.serviceAgentDialog != null }
        assertEquals(activity.getString(R.string.error_no_network_title), errorTitle(activity))
        assertNotNull(login(activity))
    }
}
