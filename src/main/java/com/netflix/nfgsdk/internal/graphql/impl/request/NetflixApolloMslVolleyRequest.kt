package com.netflix.nfgsdk.internal.graphql.impl.request

import app.lifecycle.MessageStatus
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.json.MapJsonWriter
import com.netflix.mediaclient.service.msl.volley.GraphQLMSLVolleyRequest
import org.json.JSONObject

/**
 * One GraphQL operation of the Apollo client sent over MSL through the request agent. The body is the
 * base's JSON (the operation's name) with the operation's variables; the answer is the server's GraphQL
 * JSON, handed to [listener] as it is (the transport parses it), or the failure status.
 *
 * [params] are the request's parameters, its HTTP headers by name: the agent picks the profile whose
 * credentials go with the request from them.
 */
class NetflixApolloMslVolleyRequest(
    val operation: Operation<*>,
    private val customScalarAdapters: CustomScalarAdapters,
    private val httpHeaders: List<HttpHeader>,
    private val listener: Listener,
) : GraphQLMSLVolleyRequest<String>() {

    /** Told the answer (the GraphQL JSON) or the failure of the request, once. */
    interface Listener {
        fun onResult(json: String)

        fun onFailure(status: MessageStatus?)
    }

    val params: MutableMap<String, Any?> = LinkedHashMap<String, Any?>().also { map ->
        for (header in httpHeaders) {
            map[header.name] = header.value
        }
    }

    override fun getOperationName(): String? = operation.name()

    override fun parseResult(resultStr: String?): String? = resultStr

    /** The Apollo request's headers go with the request's own. */
    override fun prepareHeaders() {
        val headers = f()
        for (header in httpHeaders) {
            headers[header.name] = header.value
        }
    }

    override val cookieString: String
        get() {
            val root = JSONObject(super.cookieString)
            val writer = MapJsonWriter()
            writer.beginObject()
            operation.serializeVariables(writer, customScalarAdapters)
            writer.endObject()
            @Suppress("UNCHECKED_CAST")
            val variables = writer.root() as Map<String, Any?>
            root.put(VARIABLES_KEY, JSONObject(variables))
            return root.toString()
        }

    override fun handleResponse(response: Any?) {
        if (response is String) {
            listener.onResult(response)
        } else {
            listener.onFailure(null)
        }
    }

    override fun handleFailure(result: MessageStatus?) {
        listener.onFailure(result)
    }

    private companion object {
        /** The GraphQL-over-HTTP field of the operation's variables. */
        const val VARIABLES_KEY = "variables"
    }
}
