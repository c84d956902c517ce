/*
 * Base for client-logging requests sent over MSL through Volley: subclasses do the actual send,
 * the body processing and the request data setup, while this class handles URL setup, request
 * sending, response parsing and debug logging. onReady runs first. It lets the subclass prepare
 * its data and then sets the URL from the network stack's path for dataKey. createBody gathers
 * headers and user credentials and hands the cookieString bytes to sendMslRequest, turning JSON
 * and MSL failures into IOException. parseNetworkResponse logs selected response headers, then
 * passes the body to parseResponseBytes, which times processBody and maps its failures to
 * VolleyError.
 */
package com.netflix.mediaclient.service.logging.client.volley

import android.os.SystemClock
import app.network.VolleyRequestAgent
import payload.EmptyBody
import org.json.JSONException
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Request
import com.netflix.android.volley.Response
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslErrorException
import com.netflix.msl.MslException
import userauth.MslUserToken
import net.fennotro.transport.MslResponseResult
import java.io.IOException
import java.net.MalformedURLException
import java.nio.charset.StandardCharsets

/**
 * Subclasses implement sendMslRequest, processBody and prepareRequestData; the final overrides
 * here fix the order in which they are called and how their failures reach Volley.
 */
abstract class ClientLoggingMslRequest<T> : MSLVolleyRequest<T>() {
    /**
     * Turns a Volley network response into a Response by first logging selected headers, then
     * running the body through parseResponseBytes; every failure comes back as an error Response
     * rather than a thrown exception. The unchecked cast is needed because T is erased, so the
     * parsed value is cast to T without a runtime check.
     */
    @Suppress("UNCHECKED_CAST")
    public final override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<T> {
        // Header reading is skipped, with a warning, when either the response or its header map is
        // null; body parsing below still runs.
        val headers = networkResponse?.headers
        if (networkResponse == null || headers == null) {
            Log.warn(logTag3, nullResponseLogMessage)
        } else {
            // A missing header yields null here, and label keeps whatever the data header held,
            // including null.
            val reqId = headers[responseHeaderKeyA] as String?
            val timeStamp = headers[timestampHeaderName] as String?
            label = headers[dataHeaderKey] as String?
            if (Log.debugEnabled) {
                Log.debug(logTag3, responseLogPrefix + reqId + responseSeparator + timeStamp + dataSeparator + label)
            }
            // Only non-empty values are checked as numbers; a value such as "12ab" fails toLong,
            // the error is logged and handling continues, so a bad header never fails the
            // response.
            if (!StringUtils.isEmpty(timeStamp)) {
                try {
                    timeStamp!!.toLong()
                } catch (e: Throwable) {
                    Log.error(logTag3, timestampParseErrorMessage, e)
                }
            }
            if (!StringUtils.isEmpty(reqId)) {
                try {
                    reqId!!.toLong()
                } catch (e: Throwable) {
                    Log.error(logTag3, serverTimeParseErrorMessage, e)
                }
            }
        }
        if (networkResponse != null && networkResponse.data != null) {
            val arraySize: Int = networkResponse.data.size
        }
        try {
            // A null response makes the !! throw here, which the catch below wraps as a
            // VolleyError.
            val t: Any? = parseResponseBytes(networkResponse!!.data)
            if (Log.debugEnabled) {
                Log.debug(logTag3, responseBodyPrefix2 + String(networkResponse.data))
            }
            // A null parse result becomes an error Response carrying a ParseException; any other
            // result is returned as the typed value.
            return if (t == null) {
                val e = ParseException(nullResponseMessage)
                Response(e)
            } else {
                Response(t as T, null)
            }
        } catch (t: Exception) {
            // A VolleyError from parseResponseBytes, such as a StatusCodeError, passes through
            // unchanged so its type is kept; any other exception is wrapped in a new VolleyError.
            if (t is VolleyError) {
                return Response(t)
            }
            val e = VolleyError(t)
            return Response(e)
        }
    }

    /**
     * Builds and sends the MSL request. The headers fetched first serve only the debug log; if
     * building them fails, the error is logged and the map stays null, which the log then reports
     * as empty.
     */
    public final override fun createBody(params: HashMap<String, String>): MslResponseResult? {
        val logTag = logTag3
        val requestMethodPrefix = ClientLoggingMslRequest.requestMethodPrefix
        val requestBodyPrefix = ClientLoggingMslRequest.requestBodyPrefix
        val requestIdPrefix = ClientLoggingMslRequest.requestIdPrefix
        val requestClassPrefix = ClientLoggingMslRequest.requestClassPrefix
        var headers: Map<String, String>? = null
        try {
            headers = buildRequestHeaders() as Map<String, String>
        } catch (e: Throwable) {
            Log.error(paramLoadErrorMessage, paramFetchErrorMessage, e)
        }
        return try {
            val cookieString = this.cookieString
            // Default params are encoded only when the method is 0, Volley's GET; for other
            // methods sessionId stays null. The value is only written to the debug log.
            val sessionId: String? = if (getMethod() == 0) MSLVolleyRequest.encodeDefaultParams() else null
            if (Log.debugEnabled) {
                Log.debug(logTag, requestClassPrefix + javaClass.simpleName)
                Log.debug(logTag, requestIdPrefix + path)
                Log.debug(logTag, requestBodyPrefix + cookieString)
                Log.debug(logTag, sessionIdPrefix + sessionId)
                Log.debug(logTag, requestMethodPrefix + url)
                if (headers == null || headers.size < 1) {
                    Log.debug(logTag, emptyMapMessage)
                } else {
                    val headerKeys: Iterator<String> = headers.keys.iterator()
                    while (headerKeys.hasNext()) {
                        val key = headerKeys.next()
                        Log.debug(logTag, paramEntryPrefix + key + keyValueSeparator + headers[key])
                    }
                }
                val size: Int = params.size
                if (size < 1) {
                    Log.debug(logTag, emptyParamsMessage)
                } else {
                    val paramKeys: Iterator<String> = params.keys.iterator()
                    while (paramKeys.hasNext()) {
                        val key = paramKeys.next()
                        Log.debug(logTag, requestParamPrefix + key + keyValueSeparator + params[key])
                    }
                }
            }
            // Without a registry, userId and userToken both stay null and reach sendMslRequest as
            // null.
            val registry: MSLUserCredentialRegistry? = credentialRegistry
            var userId: String? = null
            var userToken: MslUserToken? = null
            if (registry != null) {
                userId = registry.getUserId()
                userToken = registry.getUserToken()
                if (Log.debugEnabled) {
                    Log.debug(logTag, userIdLabel + userId)
                    // Only whether a token is present is logged, never the token itself.
                    Log.debug(logTag, userTokenLabel + (userToken != null))
                }
            }
            Log.debug(logTag, authLogMessage)
            // The body sent is cookieString encoded as UTF-8, and the headers are built afresh by
            // a second buildRequestHeaders call rather than taken from the map above.
            sendMslRequest(cookieString!!.toByteArray(StandardCharsets.UTF_8), buildRequestHeaders(), userId, userToken)
        } catch (e: JSONException) {
            Log.error(logTag, jsonErrorMessage, e)
            throw IOException(e)
        } catch (e: MslErrorException) {
            Log.error(logTag, mslErrorMessage, e)
            handleMslError(e)
            throw IOException(e)
        } catch (e: MslException) {
            Log.error(logTag, mslExceptionMessage, e)
            throw IOException(e)
        }
    }

    /**
     * Performs the MSL send for a subclass; body is the UTF-8 cookieString bytes, and userId and
     * userToken are null when no credential registry is set.
     */
    @Throws(MalformedURLException::class)
    public abstract fun sendMslRequest(body: ByteArray?, headers: Map<String?, String?>?, userId: String?, userToken: MslUserToken?): MslResponseResult?

    public abstract fun processBody(body: ByteArray?)

    /**
     * Runs processBody on the raw response bytes and measures how long it takes; the value
     * returned is always defaultResult, never anything produced by processBody.
     */
    @Throws(VolleyError::class)
    fun parseResponseBytes(body: ByteArray?): Any? {
        // The timestamp property first holds the start time and is then overwritten with the
        // duration: a start of 10,000 ms and an end of 10,250 ms leave 250. On failure it keeps
        // the start time, since the subtraction is skipped.
        timestamp = SystemClock.elapsedRealtime()
        try {
            processBody(body)
        } catch (e: Exception) {
            // A StatusCodeError is not logged, and both it and a ParsingException are rethrown as
            // the VolleyError they are cast to; any other exception is logged and wrapped in a new
            // VolleyError.
            val isStatusCodeError = e is StatusCodeError
            if (!isStatusCodeError) {
                Log.logException(logTag3, e, exceptionLogPrefix + e.message)
            }
            if (e is ParsingException || isStatusCodeError) {
                throw e as VolleyError
            } else {
                throw VolleyError(e)
            }
        }
        val result: Any? = defaultResult
        timestamp = SystemClock.elapsedRealtime() - timestamp
        if (Log.debugEnabled) {
            Log.info(logTag3, elapsedTimePrefix + timestamp + timingSuffix + javaClass)
        }
        return result
    }

    public override fun getPriority(): Request.Priority {
        return Request.Priority.a
    }

    /**
     * Every instance returns the same tag object, so cancelling Volley requests by this tag
     * affects all of them at once.
     */
    public override fun getTag(): Any? {
        return EmptyBody.DEFAULT
    }

    /**
     * Order matters: prepareRequestData runs before the URL is set, so a subclass can set up its
     * data first. The request agent must be a VolleyRequestAgent, or the cast throws
     * ClassCastException.
     */
    public final override fun onReady() {
        val stack = (requestAgent as VolleyRequestAgent).networkStack
        prepareRequestData()
        initUrl(stack.buildPath(dataKey))
    }

    abstract fun prepareRequestData()

    /**
     * The constants are lateinit and assigned in the companion's init block, so they are set when
     * the class is initialized, before any instance reads them.
     */
    companion object {
        internal lateinit var emptyParamsMessage: String
        internal lateinit var elapsedTimePrefix: String
        internal lateinit var exceptionLogPrefix: String
        internal lateinit var requestBodyPrefix: String
        internal lateinit var logTag3: String
        internal lateinit var requestIdPrefix: String
        internal lateinit var requestMethodPrefix: String
        internal lateinit var requestParamPrefix: String
        internal lateinit var sessionIdPrefix: String
        internal lateinit var requestClassPrefix: String
        internal lateinit var responseLogPrefix: String
        internal lateinit var responseBodyPrefix2: String
        internal lateinit var authLogMessage: String
        internal lateinit var defaultResult: String
        internal lateinit var dataHeaderKey: String
        internal lateinit var dataKey: String
        internal lateinit var dataSeparator: String
        internal lateinit var jsonErrorMessage: String
        internal lateinit var keyValueSeparator: String
        internal lateinit var mslErrorMessage: String
        internal lateinit var mslExceptionMessage: String
        internal lateinit var nonNullMessage: String
        internal lateinit var nullResponseLogMessage: String
        internal lateinit var nullResponseMessage: String
        internal lateinit var paramEntryPrefix: String
        internal lateinit var paramFetchErrorMessage: String
        internal lateinit var paramLoadErrorMessage: String
        internal lateinit var responseHeaderKeyA: String
        internal lateinit var responseSeparator: String
        internal lateinit var serverTimeParseErrorMessage: String
        internal lateinit var timestampHeaderName: String
        internal lateinit var timestampParseErrorMessage: String
        internal lateinit var timingSuffix: String
        internal lateinit var userIdLabel: String
        internal lateinit var userTokenLabel: String
        internal lateinit var emptyMapMessage: String

        init {
            initStrings(false)
        }

        // Decodes the string constants used for headers and logging.
        @JvmStatic
        fun initStrings(force: Boolean) {
            if (force) {
                initStrings(false)
            }
            // Every constant is reassigned on each call, so a later call to initStrings replaces
            // all the values set at class initialization.
            requestIdPrefix = TextCodec.decode("")
            paramFetchErrorMessage = TextCodec.decode("")
            elapsedTimePrefix = TextCodec.decode("")
            jsonErrorMessage = TextCodec.decode("")
            responseSeparator = TextCodec.decode("")
            logTag3 = TextCodec.decode("")
            userIdLabel = TextCodec.decode("")
            timingSuffix = TextCodec.decode("")
            emptyParamsMessage = TextCodec.decode("")
            requestClassPrefix = TextCodec.decode("")
            userTokenLabel = TextCodec.decode("")
            mslErrorMessage = TextCodec.decode("")
            dataSeparator = TextCodec.decode("")
            responseBodyPrefix2 = TextCodec.decode("")
            defaultResult = TextCodec.decode("")
            keyValueSeparator = TextCodec.decode("")
            paramLoadErrorMessage = TextCodec.decode("")
            requestParamPrefix = TextCodec.decode("")
            dataKey = TextCodec.decode("")
            authLogMessage = TextCodec.decode("")
            responseLogPrefix = TextCodec.decode("")
            mslExceptionMessage = TextCodec.decode("")
            timestampParseErrorMessage = TextCodec.decode("")
            nullResponseLogMessage = TextCodec.decode("")
            nonNullMessage = TextCodec.decode("")
            timestampHeaderName = TextCodec.decode("")
            requestBodyPrefix = TextCodec.decode("")
            paramEntryPrefix = TextCodec.decode("")
            emptyMapMessage = TextCodec.decode("")
            responseHeaderKeyA = TextCodec.decode("")
            serverTimeParseErrorMessage = TextCodec.decode("")
            exceptionLogPrefix = TextCodec.decode("")
            sessionIdPrefix = TextCodec.decode("")
            requestMethodPrefix = TextCodec.decode("")
            dataHeaderKey = TextCodec.decode("")
            nullResponseMessage = TextCodec.decode("")
        }
    }
}
