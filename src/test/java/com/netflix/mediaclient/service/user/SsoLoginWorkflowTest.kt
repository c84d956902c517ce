package com.netflix.mediaclient.service.user

import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import e0.AccessStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The single sign-on as the running game's user agent starts it for a signed-out player: no other game of
 * the account left a token, so no account is eligible and the player stays signed out; a token kept from an
 * earlier read can't go out with no network agent (the platform has no MSL agent) and ends as a missing
 * network.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.sso"])
class SsoLoginWorkflowTest {

    @Test
    fun withoutATokenNoAccountIsEligibleAndWithoutANetworkAgentATokenEndsAsANetworkError() {
        startGame()
        val userAgent = NetflixPlatformProvider.platform!!.agentManager.findAgent(UserAgentImpl::class.java)!!

        val noToken = runBlocking { userAgent.startSsoFlow() }
        assertEquals(AccessStatus.LOGGED_OUT, noToken.accessStatus)
        assertEquals(StatusCode.SSO_NO_ELIGIBLE_ACCOUNT.name, noToken.message)

        userAgent.ssoCache.ssoToken = "token"
        val noNetwork = runBlocking { userAgent.startSsoFlow() }
        assertEquals(AccessStatus.UNAVAILABLE, noNetwork.accessStatus)
        assertEquals(StatusCode.NETWORK_ERROR, noNetwork.status.statusCode)
    }
}
