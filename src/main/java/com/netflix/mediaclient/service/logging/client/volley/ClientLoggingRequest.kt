package com.netflix.mediaclient.service.logging.client.volley

import android.content.Context
import app.auth.SessionSupport
import app.lifecycle.MessageStatus
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import listener.TaskListener
import msl.session.HttpExchange
import net.fennotro.transport.HttpCallExecutor
import net.fennotro.transport.HttpTransaction
import net.fennotro.transport.MslResponseResult
import org.json.JSONObject
import payload.EmptyBody
import userauth.MslUserToken
import java.nio.charset.StandardCharsets

/**
 * One client-logging upload: the envelope's JSON cached under [entryName], for the profile
 * [profileGuid], with the request parameters; [listener] hears the outcome. It goes to the server as an
 * MSL message ([ClientLoggingMslRequest]) whose body is the envelope; the server's answer is a JSON object.
 */
class ClientLoggingRequest(
    context: Context,
    @JvmField val profileGuid: String?,
    @JvmField val entryName: String?,
    @JvmField val payload: String,
    @JvmField val params: HashMap<String, String>,
    private val listener: TaskListener,
) : ClientLoggingMslRequest<String>(), NetflixDataRequest {

    init {
        this.context = context
    }

    /** The server took the envelope: its cached entry goes. */
    fun onUploaded() {
        listener.onSuccess(entryName)
    }

    /** The upload failed: the entry stays cached for the next resend. */
    fun onUploadFailed() {
        listener.onFailure(entryName)
    }

    /** The endpoint's URL is the request's own (no path of a call type). */
    override fun getCallType(): Any? = EmptyBody.DEFAULT

    /** The body: the envelope. */
    override val cookieString: String?
        get() = payload

    /** The request's parameters go with its headers. */
    override fun prepareRequestData() {
        f().putAll(params)
    }

    /** Sends the body as one MSL message of the session, for the user given, and reads the answer. */
    override fun sendMslRequest(
        body: ByteArray?,
        headers: Map<String?, String?>?,
        userId: String?,
        userToken: MslUserToken?,
    ): MslResponseResult? {
        val session = checkNotNull(mslContext)
        val requestHeaders = HashMap<String, String>()
        headers?.forEach { (key, value) ->
            if (key != null && value != null) requestHeaders[key] = value
        }
        val callType = getCallType()
        val header = session.createRequest(body ?: ByteArray(0), userId, userToken, userToken != null, false)
        val exchange = HttpExchange()
        val transaction = HttpTransaction(
            session.hostContext,
            session.esnProvider,
            session.resolveUrl(callType, url),
            requestHeaders,
            callType,
            emptyList<Any>(),
        )
        exchange.transaction = transaction
        exchange.call = session.tokenFactory.createCall(session.mslContext, header, transaction)
        try {
            return HttpCallExecutor(session).readResponse(exchange)
        } finally {
            SessionSupport.disconnectAll(exchange)
        }
    }

    /** The answer must be a JSON object (an empty answer is taken as one). */
    override fun processBody(body: ByteArray?) {
        val text = if (body == null) "" else String(body, StandardCharsets.UTF_8)
        if (text.isNotBlank()) {
            JSONObject(text)
        }
    }

    override fun handleResponse(response: Any?) {
        onUploaded()
    }

    override fun handleFailure(result: MessageStatus?) {
        onUploadFailed()
    }
}
