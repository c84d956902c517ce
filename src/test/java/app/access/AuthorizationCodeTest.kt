package app.access

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The game asks for the player's authorization code: the request goes to the server through the user
 * agent's GraphQL repository and, with no MSL agent to carry it, ends at the network agent as a network error.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.authorizationcode"])
class AuthorizationCodeTest {

    @Test
    fun theCodeIsAskedOfTheServerAndEndsAtTheNetworkAgent() {
        startGame()
        var result: NetflixResult<String>? = null
        NetflixGames.getInstance().accessApi.getPlayerAuthorizationCode { result = it }
        idleUntil { result != null }
        assertEquals(ErrorCodes.Common.NETWORK, result!!.error!!.code)
    }
}
