/*
 * Exercises VolleyNetwork over a real ConfiguredHttpStack against three local servers: a
 * GamesServer that answers GraphQL operations wrapped in an MSL-style JSON message, a plain JDK
 * HttpServer, and a server that has been stopped. StandInMslRequest writes a message built in the
 * test through an HttpTransaction connection and hands the exchange to HttpCallExecutor. The tests
 * then decode the base64 layers of the response to reach the server's answer. setUp starts a fresh
 * GamesServer before each test and tearDown stops it.
 */
package app.network

import com.netflix.android.volley.NetworkError
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Request
import com.netflix.android.volley.Response
import com.netflix.mediaclient.service.msl.MSLRequest
import com.sun.net.httpserver.HttpServer
import httpstack.ConfiguredHttpStack
import java.net.ConnectException
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.Callable
import msl.session.HttpExchange
import net.fennotro.transport.HttpCallExecutor
import net.fennotro.transport.HttpTransaction
import net.fennotro.transport.MslResponseResult
import netconfig.DefaultNetworkConfig
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payload.EmptyBody
import standin.GamesServer

@RunWith(RobolectricTestRunner::class)
class VolleyNetworkTest {
    private lateinit var server: GamesServer
    private lateinit var network: VolleyNetwork

    @Before
    fun setUp() {
        server = GamesServer.start(0)
        // The handler answers PlayerHandle with "player-" plus the id variable, so id "7" comes
        // back as "player-7".
        server.serve("PlayerHandle") { request ->
            JSONObject().put("handle", "player-" + request.getJSONObject("variables").getString("id"))
        }
        val context = RuntimeEnvironment.getApplication()
        network = VolleyNetwork(context, ConfiguredHttpStack(context, DefaultNetworkConfig()))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Standard base64 of the text's bytes in the platform default charset; unb64 reverses it.
     */
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    private fun unb64(text: String) = String(Base64.getDecoder().decode(text))

    /** A request over MSL whose message (built here in the stand-in's terms) goes out through the transport. */
    private class StandInMslRequest(private val url: String, private val message: String) : Request<String>(1), MSLRequest {
        // The same call type object is reported here and passed into the HttpTransaction below.
        override fun getCallType(): Any = EmptyBody.DEFAULT

        override fun createBody(params: HashMap<String, String>): MslResponseResult? {
            val transaction = HttpTransaction(null, null, url, params, getCallType(), emptyList<Any>())
            val exchange = HttpExchange()
            exchange.transaction = transaction
            // The call writes the whole message, reads the full body, then reads the status from
            // the same connection and returns the raw body for HttpCallExecutor.
            exchange.call = Callable {
                val connection = transaction.openConnection()
                connection.outputStream.use { it.write(message.toByteArray()) }
                val body = connection.inputStream.use { it.readBytes() }
                transaction.readStatus(connection)
                body
            }
            return HttpCallExecutor(null).readResponse(exchange)
        }

        // Parsing and delivery do nothing, since the tests check only the NetworkResponse that
        // comes back.
        override fun parseNetworkResponse(response: NetworkResponse): Response<String>? = null

        override fun deliverResponse(result: String) {}
    }

    /**
     * Builds a header object naming identity "ESN-1" and message id 41, then a second object whose
     * base64 payload holds a chunk. The chunk's DATA is the base64 GraphQL request for
     * PlayerHandle with id "7".
     */
    private fun playerHandleMessage(): String {
        val graphQl = JSONObject().put("operationName", "PlayerHandle").put("variables", JSONObject().put("id", "7"))
        val header = JSONObject()
            .put(GamesServer.ENTITY_AUTH, JSONObject().put(GamesServer.IDENTITY, "ESN-1"))
            .put(GamesServer.HEADER_DATA, b64(JSONObject().put(GamesServer.MESSAGE_ID, 41).toString()))
        val payload = JSONObject().put(GamesServer.SEQUENCE_NUMBER, 1).put(GamesServer.END_OF_MESSAGE, true)
            .put(GamesServer.DATA, b64(graphQl.toString()))
        // The two objects are joined with no separator, and the response is read back the same way
        // with a JSONTokener.
        return header.toString() + JSONObject().put(GamesServer.PAYLOAD, b64(payload.toString())).toString()
    }

    @Test
    fun mslRequestIsSentByItselfAndItsAnswerBecomesTheNetworkResponse() {
        val response = network.a(StandInMslRequest(server.url(), playerHandleMessage()))

        assertEquals(200, response.statusCode)
        assertTrue(response.headers.keys.any { it.equals("Content-Type", ignoreCase = true) })
        val tokens = JSONTokener(String(response.data))
        // The first value is the response header and is skipped; the second holds the payload
        // chunk.
        tokens.nextValue()
        val chunk = JSONObject(unb64((tokens.nextValue() as JSONObject).getString(GamesServer.PAYLOAD)))
        // Two base64 layers: the payload gives the chunk, and the chunk's DATA gives the GraphQL
        // answer.
        val answer = JSONObject(unb64(chunk.getString(GamesServer.DATA)))
        assertEquals("player-7", answer.getJSONObject(GamesServer.DATA).getString("handle"))
        // The server saw exactly one message, under the identity set in the header.
        assertEquals(listOf("ESN-1"), server.identities())
    }

    @Test
    fun aPlainPostSendsItsFormParametersAsItsBody() {
        val received = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which address.port reports below.
        val plain = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        plain.createContext("/") { exchange ->
            received += exchange.requestMethod + " " + String(exchange.requestBody.readBytes())
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        plain.start()
        try {
            val request = object : Request<Any>(1) {
                override fun h(): Map<String, String> = mapOf("name" to "a b")
                override fun parseNetworkResponse(response: NetworkResponse): Response<Any>? = null
                override fun deliverResponse(result: Any) {}
            }
            request.a("http://127.0.0.1:" + plain.address.port + "/form")

            assertEquals(200, network.a(request).statusCode)
            // The server got one POST whose body is the map's pair form-encoded, with the space in
            // "a b" sent as "+".
            assertEquals(listOf("POST name=a+b"), received)
        } finally {
            plain.stop(0)
        }
    }

    @Test
    fun unreachableServerIsANetworkErrorCarryingTheConnectFailure() {
        val url = server.url()
        // The URL is kept while the server is stopped, so the connect fails and must surface as a
        // NetworkError caused by ConnectException.
        server.stop()
        try {
            network.a(StandInMslRequest(url, playerHandleMessage()))
            // Reached only if no exception was thrown.
            fail("no network error")
        } catch (e: NetworkError) {
            assertTrue(e.cause is ConnectException)
        }
    }
}
