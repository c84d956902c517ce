package com.netflix.mediaclient.ui.achievements

import android.view.View
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.nfgsdk.R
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
 * The achievements screen opened over the running game through the SDK's API (showAchievementsPanel). Its
 * repository reads the startup agent's store (AchievementsRepoFactory finds the agent by type, its name being
 * hidden) for the current profile; with no one signed in there is none, so the screen shows an empty list: no
 * count, no rows. With no network (as here) it shows its offline banner; its back button closes it.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.achievements"])
class AchievementsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theScreenShowsWhatItsStoreHoldsAndBackClosesIt() {
        startGame()

        NetflixGames.getInstance().achievementApi.showAchievementsPanel()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AchievementsActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(AchievementsActivity::class.java, started).setup().get()
        idleUntil { screen.findViewById<View>(R.id.loading_view)!!.visibility == View.GONE }

        assertEquals(View.GONE, screen.findViewById<View>(R.id.loading_view)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.achievement_count)!!.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.offline_group)!!.visibility)

        screen.findViewById<View>(R.id.back_button)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
