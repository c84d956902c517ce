package com.netflix.mediaclient.ui.menu

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.openMenu
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.texts
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragment
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.InternetState
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The games menu opened over the running game shows the discovery home in its container. Its page
 * can't be fetched (no MSL agent, no network: the fetch ends in an error), so the menu has no
 * sections and says it is offline; its header (play and the menu's actions) stays. Robolectric's
 * screen is portrait.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.menu"])
class MenuActivityTest {
    @Test
    fun theMenuHostsTheDiscoveryHomeWhichSaysItIsOfflineWhileItsPageCantBeFetched() {
        startGame()

        val menu = openMenu(MenuSettingType.DISCOVERY_HOME_PRE_PLAY)
        val fragment = menu.supportFragmentManager.findFragmentById(R.id.container) as DiscoveryMenuFragment
        val page = fragment.discoveryViewModel.discoveryViewState
        idleUntil { page.value.pageLoadingState == LoadingState.ERROR }

        assertEquals(LoadingState.ERROR, page.value.pageLoadingState)
        assertNull(page.value.data)
        assertEquals(InternetState.OFFLINE, fragment.discoveryViewModel.internetState.value)
        val offline = listOf(menu.getString(R.string.error_no_network_title), menu.getString(R.string.error_no_network_message))
        idleUntil { texts(menu).containsAll(offline) }
        assertTrue(texts(menu).containsAll(offline))
        assertTrue(texts(menu).contains(menu.getString(R.string.g2g_discovery_play_game_button)))
    }
}
