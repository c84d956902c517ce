package app.access

import android.os.Looper
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.games.player.access.EventHandler
import com.netflix.games.player.access.PlayerAccessEvent
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The game's event handler hears the SDK's UI come and go through the same sink as access changes; with no
 * one signed in, the access UI the game asks for is the sign-in screen and no access change is told.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.accessevents"])
class AccessEventsTest {

    @Test
    fun theSignInUiShowsAndHidesThroughTheGamesHandlerAndNoPlayerIsTold() {
        val app = RuntimeEnvironment.getApplication()
        val game = startGame()
        val heard = mutableListOf<String>()
        val access = NetflixGames.getInstance().accessApi
        access.registerEventHandler(object : EventHandler {
            override fun onPlayerAccessChanged(event: PlayerAccessEvent) { heard += event.eventType().name }
            override fun onNetflixUiShown() { heard += "shown" }
            override fun onNetflixUiHidden() { heard += "hidden" }
        })
        access.hideNetflixAccessButton(game)

        access.showNetflixAccessUIIfNecessary()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SdkAuthActivity::class.java.name, started.component!!.className)
        val signIn = Robolectric.buildActivity(SdkAuthActivity::class.java, started).setup()
        idleUntil { "shown" in heard }
        signIn.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("shown", "hidden"), heard)
    }
}
