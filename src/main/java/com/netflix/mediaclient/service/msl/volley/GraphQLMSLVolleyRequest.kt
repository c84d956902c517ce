/*
 * Builds, sends and parses a GraphQL-style request over an MSL session inside the Volley request
 * pipeline. onReady sets the base URL, and createBody runs sendRequest. sendRequest merges the
 * built headers into the caller's map, sends the operation-name JSON from cookieString as the
 * body, adds the user identity from the credential registry and executes an HttpExchange.
 * parseNetworkResponse logs response headers, wraps the bytes in VolleyResponseData and hands them
 * to processResponseData, which checks the status and calls the subclass's parseResult. Header
 * names and log texts are companion fields filled by initStrings.
 */
package com.netflix.mediaclient.service.msl.volley

import android.os.SystemClock
import userauth.MslUserToken
import app.auth.SessionSupport
import app.crypto2.RequestDescriptor
import app.network.VolleyRequestAgent
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Response
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslErrorException
import com.netflix.msl.MslException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Collections
import payload.EmptyBody
import msl.session.HttpExchange
import msl.session.MslSessionBase
import msl.session.VolleyResponseData
import net.fennotro.transport.HttpCallExecutor
import net.fennotro.transport.HttpTransaction
import net.fennotro.transport.MslResponseResult
import net.fennotro.transport.ResponseReader
import org.json.JSONException
import org.json.JSONObject

/**
 * MSL Volley request whose body is a JSON object carrying the GraphQL operation.
 */
abstract class GraphQLMSLVolleyRequest<T> : MSLVolleyRequest<T>() {

    /**
     * Subclasses supply the operation name that cookieString writes into the JSON request body.
     */
    abstract fun getOperationName(): String?
    abstract fun parseResult(resultStr: String?): String?
    abstract fun prepareHeaders()

    /**
     * The call type is passed to resolveUrl and to HttpTransaction in sendRequest; this default
     * supplies EmptyBody.DEFAULT.
     */
    override fun getCallType(): Any? {
        return EmptyBody.DEFAULT
    }

    /**
     * The result is passed to createRequest as its last flag; subclasses override it to change
     * that flag.
     */
    open fun shouldCompress(): Boolean {
        return false
    }

    /**
     * Every failure leaves as a VolleyError: StatusCodeError and other VolleyErrors are rethrown
     * unchanged, and anything else is wrapped. Only failures other than StatusCodeError are
     * logged.
     */
    @Throws(VolleyError::class)
    fun processResponseData(volleyResponseData: VolleyResponseData): Any? {
        // timestamp holds the start time here and the elapsed duration after the second assignment
        // below, so its meaning depends on which step last ran.
        timestamp = SystemClock.elapsedRealtime()
        val result: String?
        result = try {
            checkStatusCode(volleyResponseData)
            parseResult(volleyResponseData.getBody())
        } catch (e: Exception) {
            // The cast in the first branch relies on StatusCodeError being a VolleyError.
            val isStatusError = e is StatusCodeError
            if (!isStatusError) {
                Log.debug(
                    errorLogTag,
                    e,
                    exceptionMessagePrefix + e.message
                )
            }
            when {
                isStatusError -> throw e as VolleyError
                e is VolleyError -> throw e
                else -> throw VolleyError(e)
            }
        }
        // For example, a start of 10000 ms and an end of 10250 ms leave timestamp at 250.
        timestamp = SystemClock.elapsedRealtime() - timestamp
        if (Log.enabled) {
            Log.info(
                logTag4,
                elapsedLogPrefix + (timestamp.toString() + elapsedClassSeparator + javaClass)
            )
        }
        // A null parse result is turned into ParsingException instead of being returned.
        return result ?: throw ParsingException()
    }

    /**
     * Final, so subclasses change headers only through prepareHeaders. The second fixed header is
     * written after prepareHeaders has run.
     */
    final override fun buildRequestHeaders(): MutableMap<String?, String?> {
        val headers = super.buildRequestHeaders()
        headers[extraHeaderKey] = extraHeaderValue
        prepareHeaders()
        headers[extraHeaderName] = extraHeaderValueRaw
        return headers
    }

    /**
     * Used as the request body: a one-key JSON object holding the operation name under
     * operationNameKey. A JSONException is only logged, in which case the object is serialized
     * without that key.
     */
    override val cookieString: String get() {
        val operationName = getOperationName()
        Log.debug(logTag4, bodyLogMessage, operationName)
        val root = JSONObject()
        try {
            root.put(operationNameKey, operationName)
        } catch (jsonException: JSONException) {
            Log.error(logTag4, jsonErrorMessage, jsonException)
        }
        return root.toString()
    }

    /**
     * Runs the MSL call synchronously and returns the executor's result. extraHeaders must be
     * non-null and is mutated: the built headers are merged into it, and the same map then goes to
     * both RequestDescriptor and HttpTransaction.
     */
    fun sendRequest(extraHeaders: HashMap<String, String>?): MslResponseResult {
        Log.debug(
            logTag4,
            classLogMessage,
            javaClass.simpleName
        )
        // The session is cast to MslSessionBase further down, so it must be that type.
        val mslSession = mslContext
        var headers: Map<String, String>?
        try {
            // If building the headers throws, the error is logged and headers stays null, so the
            // non-null assertion on the merge below then throws.
            headers = buildRequestHeaders() as Map<String, String>
        } catch (th: Throwable) {
            Log.error(
                errorLogTag,
                mapErrorMessage,
                th
            )
            headers = null
        }
        // putAll overwrites, so built headers replace caller-supplied values that have the same
        // key.
        extraHeaders!!.putAll(headers!!)
        val body: String = cookieString
        // Volley's Method.GET is 0; every other method value is sent as POST.
        val method = if (getMethod() == 0) methodGet else methodPost
        val requestDescriptor =
            RequestDescriptor(path, method, extraHeaders, null, body)
        if (Log.enabled) {
            Log.debug(
                logTag4,
                requestUrlLogPrefix + url
            )
            Log.debug(
                logTag4,
                requestLogPrefix + requestDescriptor
            )
        }
        val userId: String?
        val userToken: MslUserToken?
        val credentialRegistry: MSLUserCredentialRegistry? = credentialRegistry
        // Without a registry, userId and userToken stay null, which makes isEncrypted false below.
        if (credentialRegistry != null) {
            userId = credentialRegistry.getUserId()
            userToken = credentialRegistry.getUserToken()
            if (Log.enabled) {
                Log.debug(logTag4, userIdLogPrefix + userId)
                // Only whether a token is present is logged, never the token itself
                Log.debug(
                    logTag4,
                    userTokenLogPrefix + (userToken != null)
                )
            }
        } else {
            userId = null
            userToken = null
        }
        // An empty body is rejected before any bytes are encoded or any network work starts.
        if (StringUtils.isEmpty(body)) {
            throw NullPointerException()
        }
        val requestBodyBytes = body.toByteArray(StandardCharsets.UTF_8)
        // Encryption is requested only when a user token is present.
        val isEncrypted = userToken != null
        val callType = getCallType()
        val trackers: List<Nothing> = Collections.emptyList()
        val shouldCompressResponse = shouldCompress()
        // The cast fails with ClassCastException if mslContext is not an MslSessionBase.
        val mslSessionBase = mslSession as MslSessionBase

        val executor: ResponseReader = HttpCallExecutor(mslSessionBase)
        val resolvedUrl = mslSessionBase.resolveUrl(callType, url)
        // The MSL request header is built from the UTF-8 body bytes, the user identity and the two
        // flags computed above.
        val header = mslSessionBase.createRequest(
            requestBodyBytes,
            userId,
            userToken,
            isEncrypted,
            shouldCompressResponse
        )
        val exchange = HttpExchange()
        val transaction = HttpTransaction(
            mslSessionBase.hostContext,
            mslSessionBase.esnProvider,
            resolvedUrl, extraHeaders, callType, trackers
        )
        // The exchange must carry both the transaction and the call before readResponse consumes
        // it.
        exchange.transaction = transaction
        exchange.call =
            mslSessionBase.tokenFactory.createCall(mslSessionBase.mslContext, header, transaction)
        // The finally block runs disconnectAll whether readResponse returns or throws.
        try {
            return executor.readResponse(exchange)
        } finally {
            SessionSupport.disconnectAll(exchange)
        }
    }

    /**
     * Derives the base URL from the request agent's network stack and passes its external form to
     * initUrl. requestAgent must be a non-null VolleyRequestAgent.
     */
    final override fun onReady() {
        val networkClient = requestAgent as VolleyRequestAgent?
        val networkStack = networkClient!!.networkStack
        val configuration = networkStack.getUrl()
        val base = configuration.toExternalForm()
        initUrl(base)
    }

    /**
     * Reports MSL failures to Volley as IOException. The MslErrorException clause comes first, so
     * those errors go through handleMslError before being wrapped.
     */
    final override fun createBody(additionalHeaders: HashMap<String, String>): MslResponseResult? {
        return try {
            sendRequest(additionalHeaders)
        } catch (msl: MslErrorException) {
            handleMslError(msl)
            throw IOException(msl)
        } catch (msl: MslException) {
            Log.error(
                logTag4,
                mslErrorMessage,
                msl
            )
            // The cause is unwrapped. If the result is an IOException it is rethrown unchanged;
            // otherwise the original MslException is wrapped.
            val throwable: Throwable = if (msl.cause == null) msl else unwrapCause(msl.cause)!!
            if (throwable is IOException) {
                throw throwable
            }
            throw IOException(msl)
        }
    }

    /**
     * Runs the base parsing first, then turns the response into Response.success or Response.error
     * without throwing.
     */
    final override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        super.parseNetworkResponse(response)
        val headers = response.headers
        if (headers != null) {
            // The first two header values are only logged and checked as Long when non-empty. A
            // parse failure is logged and does not stop parsing.
            val h1 = headers[firstHeaderName] as String?
            val h2 = headers[secondHeaderName] as String?
            label = headers[dHeaderName] as String?
            if (Log.enabled) {
                Log.debug(
                    logTag4, responseLogPrefix + h1
                            + firstSecondSeparator + h2
                            + dHeaderSeparator + label
                )
            }
            if (!StringUtils.isEmpty(h2)) {
                try {
                    java.lang.Long.parseLong(h2)
                } catch (th: Throwable) {
                    Log.error(logTag4, firstParseErrorMessage, th)
                }
            }
            if (!StringUtils.isEmpty(h1)) {
                try {
                    java.lang.Long.parseLong(h1)
                } catch (thh: Throwable) {
                    Log.error(logTag4, secondParseErrorMessage, thh)
                }
            }
        } else {
            Log.warn(
                logTag4,
                nullResponseMessage
            )
        }

        // data may be null; it is passed to VolleyResponseData as it is.
        val bytes = response.data
        val len: Int
        if (bytes != null) {
            len = bytes.size
        }

        // If building VolleyResponseData fails, the method returns a ParseException error instead
        // of throwing.
        var volleyResponseData: VolleyResponseData = try {
            Log.debug(logTag4, parseStartMessage)
            VolleyResponseData(
                responseDataSource,
                response.headers,
                response.statusCode,
                bytes
            )
        } catch (pex: Throwable) {
            Log.error(
                logTag4,
                parseErrorMessage,
                pex
            )
            return Response.error(ParseException(pex))
        }
        val parsed: Any?
        try {
            // Exceptions from processResponseData become error responses. VolleyErrors pass
            // through unchanged and anything else is wrapped.
            parsed = processResponseData(volleyResponseData)
            if (Log.enabled) {
                Log.debug(
                    logTag4,
                    responseLogMessage,
                    parsed
                )
            }
        } catch (e: Exception) {
            if (e is VolleyError) {
                return Response.error(e)
            }
            return Response.error(VolleyError(e))
        }
        // Success is returned with a null cache entry and an unchecked cast to T; a null result is
        // reported as a ParseException.
        return if (parsed != null) {
            Response.success(parsed as T, null)
        } else Response.error(ParseException(nullResultMessage))
    }

    /**
     * Each field starts as an empty string and is assigned by initStrings.
     */
    companion object {

        private var firstHeaderName: String = ""

        private var secondHeaderName: String = ""

        private var dHeaderName: String = ""

        private var extraHeaderKey: String = ""

        private var extraHeaderValue: String = ""

        private var extraHeaderName: String = ""

        private var extraHeaderValueRaw: String = ""

        private var dHeaderSeparator: String = ""

        private var firstSecondSeparator: String = ""

        private var errorLogTag: String = ""

        private var nullResponseMessage: String = ""

        private var responseDataSource: String = ""

        private var parseStartMessage: String = ""

        private var responseLogMessage: String = ""

        private var parseErrorMessage: String = ""

        private var nullResultMessage: String = ""

        private var mapErrorMessage: String = ""

        private var jsonErrorMessage: String = ""

        private var firstParseErrorMessage: String = ""

        private var secondParseErrorMessage: String = ""

        private var classLogMessage: String = ""

        private var bodyLogMessage: String = ""

        private var requestLogPrefix: String = ""

        private var responseLogPrefix: String = ""

        private var exceptionMessagePrefix: String = ""

        private var elapsedLogPrefix: String = ""

        private var elapsedClassSeparator: String = ""

        private var userIdLogPrefix: String = ""

        private var userTokenLogPrefix: String = ""

        private var methodGet: String = ""

        private var methodPost: String = ""

        private var requestUrlLogPrefix: String = ""

        private var logTag4: String = ""

        private var exceptionParamName2: String = ""

        private var operationNameKey: String = ""

        private var mslErrorMessage: String = ""

        /** Decodes the string constants used by this class. */
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            // With reinit true, the method first runs itself with false, so every field is
            // assigned twice by the same decode calls.
            if (reinit) initStrings(false)
            responseLogMessage =
                AchievementStatusMapper.decode("")
            methodPost = AchievementStatusMapper.decode("")
            responseLogPrefix =
                AchievementStatusMapper.decode("")
            jsonErrorMessage = AchievementStatusMapper.decode("")
            userIdLogPrefix = AchievementStatusMapper.decode("")
            methodGet = AchievementStatusMapper.decode("")
            extraHeaderValueRaw =
                AchievementStatusMapper.decode("")
            parseErrorMessage = AchievementStatusMapper.decode("")
            nullResponseMessage =
                AchievementStatusMapper.decode("")
            dHeaderName =
                AchievementStatusMapper.decode("")
            errorLogTag =
                AchievementStatusMapper.decode("")
            operationNameKey = AchievementStatusMapper.decode("")
            requestLogPrefix =
                AchievementStatusMapper.decode("")
            exceptionMessagePrefix =
                AchievementStatusMapper.decode("")
            mapErrorMessage =
                AchievementStatusMapper.decode("")
            nullResultMessage =
                AchievementStatusMapper.decode("")
            firstHeaderName =
                AchievementStatusMapper.decode("")
            elapsedLogPrefix =
                AchievementStatusMapper.decode("")
            exceptionParamName2 = AchievementStatusMapper.decode("")
            mslErrorMessage =
                AchievementStatusMapper.decode("")
            parseStartMessage =
                AchievementStatusMapper.decode("")
            extraHeaderKey =
                AchievementStatusMapper.decode("")
            requestUrlLogPrefix =
                AchievementStatusMapper.decode("")
            userTokenLogPrefix =
                AchievementStatusMapper.decode("")
            secondParseErrorMessage =
                AchievementStatusMapper.decode("")
            responseDataSource =
                AchievementStatusMapper.decode("")
            dHeaderSeparator =
                AchievementStatusMapper.decode("")
            firstParseErrorMessage =
                AchievementStatusMapper.decode("")
            firstSecondSeparator = AchievementStatusMapper.decode("")
            extraHeaderName =
                AchievementStatusMapper.decode("")
            classLogMessage =
                AchievementStatusMapper.decode("")
            logTag4 = AchievementStatusMapper.decode("")
            secondHeaderName =
                AchievementStatusMapper.decode("")
            bodyLogMessage =
                AchievementStatusMapper.decode("")
            extraHeaderValue =
                AchievementStatusMapper.decode("")
            elapsedClassSeparator =
                AchievementStatusMapper.decode("")
        }

        /**
         * Runs once when the companion is initialized, so the fields are assigned before instance
         * code reads them.
         */
        init {
            initStrings(false)
        }
    }
}
