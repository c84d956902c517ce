package com.netflix.mediaclient.ui.gdp

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.openMenu
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.texts
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.util.NavigationHelper
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A game picked in the games menu opens its detail page; with no source for the page's data the page
 * says it can't be had.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.gdp"])
class GdpActivityTest {
    @Test
    fun aGamePickedInTheMenuOpensItsDetailPageWhichShowsTheErrorPage() {
        startGame()
        val menu = openMenu(MenuSettingType.DISCOVERY_HOME_POST_PLAY)

        NavigationHelper.launchGdpActivity(42, menu, "shared-uuid")
        val started = shadowOf(menu).nextStartedActivity
        assertEquals(GdpActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(GdpActivity::class.java, started).setup().get()
        idleUntil { page.getString(R.string.error_no_network_title) in texts(page) }

        assertTrue(texts(page).containsAll(listOf(page.getString(R.string.error_no_network_title), page.getString(R.string.error_no_network_message))))
    }
}
