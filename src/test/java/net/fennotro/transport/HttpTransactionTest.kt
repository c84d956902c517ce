package net.fennotro.transport

import java.io.ByteArrayOutputStream
import java.util.Base64
import msl.session.HttpExchange
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import standin.GamesServer

class HttpTransactionTest {
    private lateinit var server: GamesServer

    @Before
    fun startServer() {
        server = GamesServer.start(0)
        server.serve("PlayerHandle") { request ->
            JSONObject().put("handle", "player-" + request.getJSONObject("variables").getString("id"))
        }
    }

    @After
    fun stopServer() = server.stop()

    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    private fun unb64(text: String) = String(Base64.getDecoder().decode(text))

    @Test
    fun messagePostedWithItsHeadersIsAnsweredAndReadBack() {
        val graphQl = JSONObject().put("operationName", "PlayerHandle").put("variables", JSONObject().put("id", "7"))
        val header = JSONObject()
            .put(GamesServer.ENTITY_AUTH, JSONObject().put(GamesServer.IDENTITY, "ESN-1"))
            .put(GamesServer.HEADER_DATA, b64(JSONObject().put(GamesServer.MESSAGE_ID, 41).toString()))
        val chunk = JSONObject().put(
            "payload",
            b64(JSONObject().put(GamesServer.SEQUENCE_NUMBER, 1).put(GamesServer.END_OF_MESSAGE, true).put(GamesServer.DATA, b64(graphQl.toString())).toString())
        )
        val transaction = HttpTransaction(null, null, server.url(), hashMapOf("X-Request-Id" to "abc"), null, emptyList<Any>())
        val exchange = HttpExchange().also { it.transaction = transaction }

        val connection = transaction.openConnection()
        connection.outputStream.use { it.write((header.toString() + chunk.toString()).toByteArray()) }
        val body = ByteArrayOutputStream().also { out -> connection.inputStream.use { it.copyTo(out) } }.toString()
        transaction.readStatus(connection)

        assertEquals(200, transaction.statusCode)
        assertTrue(exchange.transaction!!.activeStreams.contains(connection))
        val tokens = JSONTokener(body)
        val answerHeader = JSONObject(unb64((tokens.nextValue() as JSONObject).getString(GamesServer.HEADER_DATA)))
        assertEquals(42L, answerHeader.getLong(GamesServer.MESSAGE_ID))
        val payload = JSONObject(unb64((tokens.nextValue() as JSONObject).getString("payload")))
        val answer = JSONObject(unb64(payload.getString(GamesServer.DATA)))
        assertEquals("player-7", answer.getJSONObject(GamesServer.DATA).getString("handle"))
        assertEquals(listOf("ESN-1"), server.identities())
    }
}
