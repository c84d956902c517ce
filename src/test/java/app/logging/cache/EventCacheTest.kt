/*
 * Wires a SessionProvider logging agent into an AgentRegistry next to a user agent and a request
 * agent that only queues what it is sent. The test initializes the logging agent, logs one event
 * and flushes. It then waits up to ten seconds on the queue for the upload and checks two things:
 * the upload carries the current profile's guid, and its payload is non-empty JSON. Init must
 * report exactly one successful status before any event is logged.
 */
package app.logging.cache

import agent.dispatch.AgentRegistry
import agent.dispatch.BaseAgent
import app.lifecycle.StatusCodes
import app.network.RequestAgent
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.LastAppCrashed
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.logging.client.volley.ClientLoggingRequest
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventCacheTest {

    /** Stands in for the request agent (VolleyRequestAgent over MSL): keeps what it is given. */
    private class RequestsTaken(context: PlatformClientContext) : BaseAgent(context, emptyList<Any>()), RequestAgent {
        /**
         * A blocking queue lets the test thread wait, with a timeout, for an upload made on
         * another thread.
         */
        val taken = LinkedBlockingQueue<ClientLoggingRequest>()
        override fun getAgentName(): String = "requests"
        /**
         * Reports OK as soon as init is asked for, with no work of its own.
         */
        override fun doInit() = initCompleted(StatusCodes.OK)
        /**
         * The cast throws ClassCastException if anything other than a ClientLoggingRequest is
         * sent; add on this queue returns true.
         */
        override fun sendRequest(req: NetflixDataRequest?): Boolean = taken.add(req as ClientLoggingRequest)
        /**
         * Reading this property throws, so the upload path must not touch GraphQL.
         */
        override val graphQLRepository: GraphQLRepository get() = throw UnsupportedOperationException()
    }

    @Test
    fun loggedEventIsUploadedForTheCurrentProfile() {
        val app = RuntimeEnvironment.getApplication()
        val clientContext = PlatformClientContext { app }
        val userAgent = answering(UserAgent::class.java, mapOf("getCurrentProfileGuid" to "profile-1"))
        val requests = RequestsTaken(clientContext)
        val logging = SessionProvider(clientContext, emptyList<Any>())
        val registry = AgentRegistry(clientContext, listOf<Agent>(userAgent, requests, logging))
        logging.attach(registry)
        val statuses = mutableListOf<Status>()
        // The status callback collects every status dispatched; exactly one, and a successful one,
        // is expected.
        logging.initialize(object : agent.dispatch.SessionProvider {
            override fun dispatchStatus(agent: Agent, status: Status) {
                statuses += status
            }
        })
        assertTrue(statuses.single().isSuccess())

        Logger.INSTANCE.logEvent(LastAppCrashed("crash"))
        Logger.INSTANCE.flush()

        // poll returns null if nothing arrives within 10 seconds, and assertNotNull turns that
        // into a failure.
        val upload = requests.taken.poll(10, TimeUnit.SECONDS)
        assertNotNull(upload)
        // "profile-1" comes from the user agent's getCurrentProfileGuid answer above.
        assertEquals("profile-1", upload!!.profileGuid)
        assertTrue(JSONObject(upload.payload).length() > 0)
    }
}
