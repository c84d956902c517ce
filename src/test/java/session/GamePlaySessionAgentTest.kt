/*
 * Drives the access check of GamePlaySessionAgent against a scripted GraphQL repository. Each
 * requestAccess sends a mutation; the repository takes the next queued answer and throws it if it
 * is an exception. The agent then tells a StatusListener either a Status or an ErrorResponse. The
 * test queues a network failure, a grant and a denial in that order, so its three asks must come
 * in the same order. It reads the session state's accessChanged flag after each ask.
 */
package session

import agent.dispatch.AgentRegistry
import app.errors.ErrorResponse
import app.graphql.request.RequestOptions
import app.graphql.schema.Status2
import app.graphql3.CheckAccessData
import app.graphql3.ConditionalFragment6
import app.graphql3.ConditionalPayloadData
import app.graphql3.EnumItem
import app.graphql3.LimitsResultData
import app.graphql3.NullableStringValue
import app.graphql3.OptionalPayloadData
import app.status.StatusListener
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GamePlaySessionAgentTest {
    /** The server's answers to the access check, in turn; an exception stands for no answer. */
    private val answers = ArrayDeque<Any>()

    /**
     * The access check sends only mutations, so sendQuery throws, and every mutation takes its
     * answer from the answers deque.
     */
    private val repository = object : GraphQLRepository {
        override suspend fun <D : Query.Data> sendQuery(query: Query<D>, tag: String, userToken: String): ApolloResponse<D> =
            throw UnsupportedOperationException()

        // The cast is unchecked because answers are stored as Any; a wrong type queued there would
        // surface only where the agent reads the data.
        @Suppress("UNCHECKED_CAST")
        override suspend fun <D : Mutation.Data> sendMutation(
            mutation: Mutation<D>,
            overrides: RequestOptions,
            tag: String,
            auth: Boolean,
            userToken: String,
        ): ApolloResponse<D> {
            // removeFirst throws NoSuchElementException on an empty deque, so each ask needs one
            // answer queued beforehand.
            val answer = answers.removeFirst()
            if (answer is Exception) throw answer
            // Wraps the queued data as the response to this same mutation, under a fresh random
            // request id.
            return ApolloResponse.Builder(mutation, UUID.randomUUID(), answer as D).build()
        }
    }

    /**
     * The agent is attached to a registry holding both itself and a user agent made by answering.
     * That user agent gives the scripted repository for getGraphQLRepository and "user" for
     * getAgentName. attach is called before doInit.
     */
    private fun agent(): GamePlaySessionAgent {
        val context = PlatformClientContext { RuntimeEnvironment.getApplication() }
        val userAgent = answering(UserAgent::class.java, mapOf("getGraphQLRepository" to repository, "getAgentName" to "user"))
        val agent = GamePlaySessionAgent(context, emptyList())
        agent.attach(AgentRegistry(context, listOf(userAgent, agent)))
        agent.doInit()
        return agent
    }

    /** What the listener was told: a [Status] or an [ErrorResponse] (or "no answer"). */
    private fun ask(agent: GamePlaySessionAgent): Any {
        // A capacity of two leaves room if the listener is told twice. poll takes only the first
        // report and waits up to ten seconds, and the !! makes a missing report fail the test.
        val told = ArrayBlockingQueue<Any>(2)
        agent.requestAccess(object : StatusListener {
            override fun onStatus(status: Status) {
                told.add(status)
            }

            override fun onErrorResponse(response: ErrorResponse?) {
                // A null response is stored as the string "no answer" because the queue cannot
                // hold null; the casts in the test then fail on it.
                told.add(response ?: "no answer")
            }
        })
        return told.poll(10, TimeUnit.SECONDS)!!
    }

    /**
     * A grant carries the limits result "2 of 3" in the payload. The last slot, where a denial
     * carries its error item, is null.
     */
    private fun limits() = CheckAccessData(
        ConditionalPayloadData("", OptionalPayloadData(LimitsResultData("", ConditionalFragment6("2 of 3"), null), null, null), null),
    )

    /**
     * A denial carries no payload, only an error item with status UNKNOWN and the message. The
     * test reads these back as the ErrorResponse's key and message.
     */
    private fun denial(message: String) =
        CheckAccessData(ConditionalPayloadData("", null, EnumItem(Status2.UNKNOWN, NullableStringValue(message))))

    @Test
    fun onlyTheServersGrantGivesAccessAndALaterDenialFlagsTheChange() {
        val agent = agent()
        // The answers are in the same order as the three asks below: no answer first, then a
        // grant, then a denial.
        answers.add(ApolloNetworkException("offline"))
        answers.add(limits())
        answers.add(denial("not on this plan"))

        val offline = ask(agent) as ErrorResponse
        assertEquals(StatusCode.NETWORK_ERROR, offline.status!!.getStatusCode())
        // A network failure is reported as NETWORK_ERROR, and accessChanged stays false.
        assertFalse(agent.sessionState!!.flags.accessChanged)

        val granted = ask(agent) as Status
        assertEquals(StatusCode.OK, granted.getStatusCode())
        // The grant reports OK, and accessChanged still stays false.
        assertFalse(agent.sessionState!!.flags.accessChanged)

        val denied = ask(agent) as ErrorResponse
        assertEquals(Status2.UNKNOWN.rawValue, denied.info!!.key())
        assertEquals("not on this plan", denied.info!!.message())
        // Only the denial that follows the grant sets accessChanged.
        assertTrue(agent.sessionState!!.flags.accessChanged)
    }
}
