package com.netflix.mediaclient.ui.identity

import android.view.View
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.openMenu
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragment
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandlerImpl
import com.netflix.nfgsdk.R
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
 * The games menu's handle entry opens the handle screen with its form; the suggestion the player asks for
 * goes through the start-up agent's auto-handle agent to the server and, with no MSL agent to carry it,
 * leaves the suggest button to be tried again.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.identity"])
class IdentityActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theMenuOpensTheHandleScreen() {
        startGame()
        val menu = openMenu(MenuSettingType.DISCOVERY_HOME_POST_PLAY)
        val fragment = menu.supportFragmentManager.findFragmentById(R.id.container) as DiscoveryMenuFragment
        DiscoveryMenuFragmentEventHandlerImpl(fragment, false).handleEvent(DiscoveryMenuFragmentEventHandler.Event.OpenGameHandle)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(IdentityActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(IdentityActivity::class.java, started).setup().get()
        val suggest = screen.findViewById<View>(R.id.suggest_handle_button)!!
        assertTrue(screen.findViewById<View>(R.id.handle_input_field)!!.isShown)
        suggest.performClick()
        assertFalse(suggest.isEnabled) // until the suggestion's answer
        idleUntil { suggest.isEnabled }
        assertTrue(suggest.isEnabled)
    }
}
