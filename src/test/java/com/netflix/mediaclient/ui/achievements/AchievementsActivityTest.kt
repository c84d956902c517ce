package com.netflix.mediaclient.ui.achievements

import android.view.View
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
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
 * The achievements screen opened over the running game. The store it reads is looked up by a hidden agent
 * name (AchievementsRepoFactory), so it finds none and the screen shows an empty list: no count, no rows.
 * With no network (as here) it shows its offline banner; its back button closes it.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.achievements"])
class AchievementsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theScreenShowsWhatItsStoreHoldsAndBackClosesIt() {
        startGame()

        AchievementsActivity.startAchievementsActivity(app, null, true, "achievements")
        val started = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(AchievementsActivity::class.java, started).setup().get()
        idleUntil { screen.findViewById<View>(R.id.loading_view)!!.visibility == View.GONE }

        assertEquals(View.GONE, screen.findViewById<View>(R.id.loading_view)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.achievement_count)!!.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.offline_group)!!.visibility)

        screen.findViewById<View>(R.id.back_button)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
