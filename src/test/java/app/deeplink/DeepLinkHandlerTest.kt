/*
 * Checks deep-link handling in two ways. Through the running game, a reported link must appear as
 * exactly one DeepLinkInput logging context whose url starts with the link. A handler built
 * directly must refuse a blank link. The logger's contexts are read by reflection from its private
 * map.
 */
package app.deeplink

import app.shared.NoOpLogger
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.games.NetflixGames
import com.netflix.games.Result
import com.netflix.games.messaging.internal.DeepLinksService.HandleDeepLinkError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The game reports the deep link it was opened with: the client logging takes it as its context for what follows. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.deeplinks"])
class DeepLinkHandlerTest {
    /**
     * Reads a private field by name from this object's own class, so it fails for a field declared
     * on a superclass.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).run { isAccessible = true; get(this@field) }

    // The logger keeps its contexts to itself, and their JSON keys are hidden strings.
    @Suppress("UNCHECKED_CAST")
    private fun deepLinkContexts() =
        (Logger::class.java.getDeclaredField("contexts").run { isAccessible = true; get(Logger.INSTANCE) } as Map<Long, Any>)
            .values.filterIsInstance<DeepLinkInput>()

    @Test
    fun aDeepLinkSetsItsLoggingContextAndABlankOneIsRefused() {
        startGame()
        val url = "https://games.example/play/world-3"

        NetflixGames.getInstance().deepLinksApi.handleDeepLink(url, true)
        idleUntil { deepLinkContexts().isNotEmpty() }

        // Only the prefix is checked, so text appended after the link still passes.
        assertTrue((deepLinkContexts().single().field("url") as String).startsWith(url))
        val handler = DeepLinkHandler(Logger.INSTANCE, NoOpLogger(), "")
        // A link of one space is refused as MalformedUrl, which carries the input unchanged.
        assertEquals(Result.Failure(HandleDeepLinkError.MalformedUrl(" ")), runBlocking { handler.handleDeepLink(" ", false) })
    }
}
