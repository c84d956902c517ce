/*
 * Drives VolleyRequestAgent through the start of an MSL agent that never finishes on its own, to
 * see how GraphQL mutations are held and released. The first test sends a CheckAccessMutation on
 * an IO coroutine and waits until it appears in pendingRequests. It then ends the MSL agent with
 * ERROR and expects the held call and a new call both to fail with ApolloNetworkException, leaving
 * the queue empty. The second test registers no MSL agent and expects sendRequest to return false.
 */
package app.network

import agent.dispatch.AgentRegistry
import agent.dispatch.BaseAgent
import app.deviceauth2.NetworkAgent
import app.graphql3.CheckAccessMutation
import app.lifecycle.MessageStatus
import app.lifecycle.StatusCodes
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import netconfig.DefaultNetworkConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * GraphQL operations go out through the request agent over MSL: while the MSL agent starts they are
 * held back; when it fails they end in a network error, as does any operation sent after that. Without an
 * MSL agent an MSL request is refused.
 */
@RunWith(RobolectricTestRunner::class)
class VolleyRequestAgentTest {

    /** The MSL agent, whose start the test ends. */
    private class MslAgent(context: PlatformClientContext) : BaseAgent(context, emptyList<Any>()), NetworkAgent {
        /**
         * Leaves init open, so the agent stays starting until the test calls initCompleted.
         */
        override fun doInit() {}

        override fun getAgentName(): String = "msl"
    }

    /**
     * runCatching turns a failure into a Result, so the test can read the exception after await.
     */
    private fun send(agent: VolleyRequestAgent) = CoroutineScope(Dispatchers.IO).async {
        runCatching { agent.graphQLRepository.sendMutation(CheckAccessMutation()) }
    }

    @Test
    fun operationsWaitForTheMslAgentAndFailWhenItFails() {
        val context = PlatformClientContext { RuntimeEnvironment.getApplication() }
        val msl = MslAgent(context)
        val agent = VolleyRequestAgent(context, emptyList(), DefaultNetworkConfig())
        agent.attach(AgentRegistry(context, listOf(msl, agent)))
        agent.doInit()

        val held = send(agent)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 seconds, since the mutation is queued from another
        // thread.
        while (agent.pendingRequests.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertTrue(agent.pendingRequests.isNotEmpty())
        // Still running: the held mutation gets no answer while MSL is starting.
        assertTrue(held.isActive)

        // Ending the MSL start with ERROR is what should release the held call as a failure.
        msl.initCompleted(StatusCodes.ERROR)
        runBlocking {
            // The timeout turns a hang into a test failure instead of blocking the test forever.
            withTimeout(10_000) {
                assertTrue(held.await().exceptionOrNull() is ApolloNetworkException)
                // A mutation sent after the failure also fails, rather than being queued.
                assertTrue(send(agent).await().exceptionOrNull() is ApolloNetworkException)
            }
        }
        assertTrue(agent.pendingRequests.isEmpty())
    }

    @Test
    fun withoutAnMslAgentAnMslRequestIsRefused() {
        val context = PlatformClientContext { RuntimeEnvironment.getApplication() }
        val agent = VolleyRequestAgent(context, emptyList(), DefaultNetworkConfig())
        agent.attach(AgentRegistry(context, listOf(agent)))
        agent.doInit()
        val listener = object : NetflixApolloMslVolleyRequest.Listener {
            override fun onResult(json: String) {}

            override fun onFailure(status: MessageStatus?) {}
        }

        // With only the request agent registered, sendRequest returns false for the MSL request.
        assertFalse(agent.sendRequest(NetflixApolloMslVolleyRequest(CheckAccessMutation(), CustomScalarAdapters.Empty, emptyList(), listener)))
    }
}
