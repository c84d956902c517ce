package com.netflix.mediaclient.ui.gdp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.util.NavigationHelper
import com.netflix.nfgsdk.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A game picked in the games menu opens its detail page; with no source for the page's data the page
 * says it can't be had.
 */
@RunWith(RobolectricTestRunner::class)
class GdpActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun View.composeRoots(): List<ViewRootForTest> = when {
        this is ViewRootForTest -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }

    private fun texts(activity: GdpActivity): List<String> =
        activity.window.decorView.composeRoots().flatMap { root ->
            root.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            }
        }

    @Test
    fun aGamePickedInTheMenuOpensItsDetailPageWhichShowsTheErrorPage() {
        MenuActivity.startMenuSettingsActivity(app, null, MenuSettingType.DISCOVERY_HOME_POST_PLAY, "menu")
        val menu = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        NavigationHelper.launchGdpActivity(42, menu, "shared-uuid")
        val started = shadowOf(menu).nextStartedActivity
        assertEquals(GdpActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(GdpActivity::class.java, started).setup().get()
        idleUntil { page.getString(R.string.error_no_network_title) in texts(page) }

        assertTrue(texts(page).containsAll(listOf(page.getString(R.string.error_no_network_title), page.getString(R.string.error_no_network_message))))
    }
}
