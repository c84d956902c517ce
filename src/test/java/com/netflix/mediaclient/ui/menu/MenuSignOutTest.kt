/*
 * Starts the game and opens the games menu on the post-play discovery home, then sends its
 * sign-out event twice through askToSignOut. The first confirmation is cancelled and the second is
 * accepted. Each call waits until the newest dialog is a showing AlertDialog, so it returns the
 * confirmation that its own event opened.
 */
package com.netflix.mediaclient.ui.menu

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.openMenu
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragment
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandlerImpl
import com.netflix.nfgsdk.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Sign out in the games menu asks first; cancelled, the menu stays; confirmed, the player is logged out and the menu closes. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.signout"])
class MenuSignOutTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun askToSignOut(fragment: DiscoveryMenuFragment): AlertDialog {
        DiscoveryMenuFragmentEventHandlerImpl(fragment, false).handleEvent(DiscoveryMenuFragmentEventHandler.Event.OpenSignOut)
        // The as? cast yields null while there is no dialog yet or the latest one is not an
        // AlertDialog, so the wait goes on until the confirmation shows.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun signOutAsksThenLogsOutAndClosesTheMenu() {
        startGame()
        val menu = openMenu(MenuSettingType.DISCOVERY_HOME_POST_PLAY)
        val fragment = menu.supportFragmentManager.findFragmentById(R.id.container) as DiscoveryMenuFragment

        val cancelled = askToSignOut(fragment)
        assertTrue(cancelled.isShowing)
        // Once the cancelled dialog is gone, the menu must still be running.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { !cancelled.isShowing }
        assertFalse(menu.isFinishing)

        // This second call opens a new confirmation, and accepting it logs the player out. The
        // menu finishing is the signal that is awaited.
        askToSignOut(fragment).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { menu.isFinishing }
        assertTrue(menu.isFinishing)
    }
}
