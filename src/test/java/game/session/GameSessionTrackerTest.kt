package game.session

import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.cl.Logger
import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded
import com.netflix.cl.util.SessionListener
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.nfgsdk.internal.GameAppContext
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.GamePlaySessionAgent

/**
 * The game's session tracker, joined to the platform's game-play session agent: an SDK screen shown and
 * closed again gives one navigation session; the game going to the background ends its engagement.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.session"])
class GameSessionTrackerTest {

    @Test
    fun anSdkScreenShownAndHiddenGivesOneSessionAndTheGameInTheBackgroundIsNotEngaged() {
        val app = RuntimeEnvironment.getApplication()
        val game = startGame()
        val tracker = GameAppContext.from(app).eventBus
        val engagement = (tracker.agent as GamePlaySessionAgent).engagementMonitor!!
        assertTrue(engagement.inForeground)
        val started = mutableListOf<Session>()
        val ended = mutableListOf<Session>()
        Logger.INSTANCE.addSessionListeners(object : SessionListener {
            override fun onStartSession(session: Session) {
                if (session is NavigationLevel) started += session
            }

            override fun onEndSession(session: Session, sessionEnded: SessionEnded) {
                if (session is NavigationLevel) ended += session
            }
        })

        MenuActivity.startMenuSettingsActivity(app, null, MenuSettingType.DISCOVERY_HOME_PRE_PLAY, "menu")
        val menu = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertEquals(1, started.size)
        menu.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the UI counts as hidden half a second after its last screen

        assertEquals(started, ended)
        assertNull(tracker.sessionId)

        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(game); callActivityOnStop(game) }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(engagement.inForeground)
    }
}
