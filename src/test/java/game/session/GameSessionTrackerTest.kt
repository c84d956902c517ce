package game.session

import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.nfgsdk.internal.GameAppContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.GamePlaySessionAgent

/**
 * The game's session tracker, joined to the platform's game-play session agent: the game going to the
 * background ends its engagement.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.session"])
class GameSessionTrackerTest {

    @Test
    fun theGameInTheBackgroundIsNotEngaged() {
        val app = RuntimeEnvironment.getApplication()
        val game = startGame()
        val tracker = GameAppContext.from(app).eventBus
        val engagement = (tracker.agent as GamePlaySessionAgent).engagementMonitor!!
        assertTrue(engagement.inForeground)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(game); callActivityOnStop(game) }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(engagement.inForeground)
    }
}
