/*
 * Defines the common base for MSL requests sent through Volley. It builds outgoing headers, stores
 * the response cookies, turns network failures into status codes, logs error events, and decides
 * whether an MSL error refreshes the session or goes to the error handler. Subclasses supply the
 * body, the success and failure handling, and onReady. Several fields change meaning over the
 * request's life: url and hostHash are set by initUrl or a(url), the headers map is created on
 * first use by f() and then filled by buildRequestHeaders, and startTime stops being a start stamp
 * and becomes an elapsed time once a response or error is delivered.
 */
package com.netflix.mediaclient.service.msl.volley

import app.deviceauth2.MslDrmAgent
import app.deviceauth2.NetworkAgent
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import com.netflix.android.volley.AuthFailureError
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Request
import com.netflix.android.volley.Response
import com.netflix.android.volley.ServerError
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.msl.MSLRequest
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.VolleyErrorStatus
import com.netflix.mediaclient.util.LanguageHeader
import com.netflix.mediaclient.util.QueryParams
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslErrorException
import cookies.CookieStore
import app.crypto.Labels
import app.logging.cache.LogAgent
import app.crypto2.Category
import app.network.RequestAgent
import msl.session.MslSessionBase
import net.fennotro.transport.MslResponseResult
import app.lifecycle.MessageStatus
import app.games.Clock
import msl.session.VolleyResponseData
import unnamed.StringTable
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Collections
import java.util.HashMap
import java.util.UUID

/**
 * Each instance is one request, with its own id, timing, headers and collaborator references. The
 * collaborators are assigned from outside after construction and are nullable until then.
 */
abstract class MSLVolleyRequest<T> : Request<T>(1), MSLRequest, NetflixDataRequest {
    /**
     * Holds the hash of the URL host when set by initUrl, or of the whole string passed to a(url).
     * It stays 0 when the URL is empty or has no host, and o() returns it.
     */
    var hostHash: Int = 0
    /**
     * Set only by initUrl, and stays null when initUrl gets an empty URL.
     */
    var path: String? = null
    var timestamp: Long = 0
    var label: String? = null
    /**
     * Stays null until f() is first called. After that the same map is returned on every call, so
     * edits made by buildRequestHeaders remain on the request.
     */
    var headers: MutableMap<String?, String?>? = null
    var context: Context? = null
    var deviceAuthAgent: DeviceAuthAgent? = null
    var mslSettings: LogAgent? = null
    var requestAgent: RequestAgent? = null
    var userAgent: UserAgent? = null
    /**
     * handleMslError casts this to MslDrmAgent. It must be one, and non-null, whenever an MSL
     * error arrives whose category is neither SESSION nor RETRY.
     */
    var errorHandler: NetworkAgent? = null
    var credentialRegistry: MSLUserCredentialRegistry? = null
    var mslContext: MslSessionBase? = null
    var handler: Handler? = null
    var url: String? = null
    /**
     * Random at construction. buildRequestHeaders replaces it when the headers map already carries
     * a different id, so the field and the header match.
     */
    lateinit var requestId: UUID
    /**
     * Holds a start stamp at first. deliverResponse and deliverError overwrite it with the elapsed
     * value, so after delivery it is a duration.
     */
    var startTime: Long = 0

    /**
     * Runs for every instance, so each request gets a fresh id and start stamp when it is created.
     */
    init {
        t()
        requestId = UUID.randomUUID()
        startTime = Clock.system.nowMillis()
    }

    /**
     * Reads the Set-Cookie style header named by RESPONSE_COOKIE_HEADER and pulls out the two
     * named cookies. Each non-empty one is saved to CookieStore, where buildRequestHeaders later
     * reads it. The method always returns null, so parsing the body is left to overrides.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<T>? {
        val headers = response.headers
        val setCookieHeader = headers[RESPONSE_COOKIE_HEADER] as String?
        val secondaryCookie = CookieStore.findCookie(SECONDARY_COOKIE_NAME, setCookieHeader)
        val primaryCookie = CookieStore.findCookie(PRIMARY_COOKIE_NAME, setCookieHeader)
        // Only non-empty values are saved. A response without these cookies makes no CookieStore
        // call here.
        if (!StringUtils.isEmpty(secondaryCookie)) {
            CookieStore.saveCookie(secondaryCookie)
        }
        if (!StringUtils.isEmpty(primaryCookie)) {
            CookieStore.saveCookie(primaryCookie)
        }
        return null
    }

    /**
     * Subclasses build the request body from the given parameters.
     */
    abstract override fun createBody(params: HashMap<String, String>): MslResponseResult?

    final override fun deliverError(e: VolleyError) {
        // Logs the message and any response body, turns startTime into elapsed time, resolves the
        // error to a status, and reports it as a network ErrorOccurred event. It then hands the
        // status to handleFailure.
        val message = StringBuilder(VOLLEY_ERROR_PREFIX).append(e.message).toString()
        Log.warn(TAG, message)
        val networkResponse = e.networkResponse
        if (networkResponse != null) {
            // Only runs when the error carried an HTTP response; socket-level failures have no
            // body to dump.
            val data = String(networkResponse.data)
            Log.debug(TAG, RESPONSE_DATA_PREFIX + data)
        }
        // Subtracts the stored start from the current elapsed time, so startTime now holds a
        // duration rather than a stamp.
        startTime = SystemClock.elapsedRealtime() - startTime
        // The resolved status supplies both the numeric code value and the name that go into
        // ErrorDetails, and it is the same object passed to handleFailure.
        val error = VolleyErrorStatus.resolve(e)
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null, ErrorType.network, ErrorDetails(
                    error.statusCode.value.toString(), error.statusCode.name, null, Log.stackTraceString(
                        e
                    ), null
                ), NetflixPlatformProvider.gamePlaySessionId
            )
        )
        handleFailure(error)
    }

    /**
     * Routes an MSL error by its error header. With no header, it logs and returns. With no
     * category, it only logs. SESSION and RETRY trigger refreshMslSession, and every other
     * category goes to errorHandler's handleMslError, whose returned status is only logged.
     */
    fun handleMslError(e: MslErrorException) {
        val error = e.a
        if (error == null) {
            Log.error(TAG, NO_ERROR_HEADER_LOG, e)
            return
        }
        if (error.category != null) {
            Log.debug(
                TAG, e, MSL_ERROR_FORMAT,
                error.message,
                error.code,
                error.category.name,
                error.category.code()
            )
            // This reads the same header as error above, which is already known to be non-null
            // with a non-null category.
            val category = e.a.category
            Log.debug(TAG, CATEGORY_FORMAT, category.name)
            // For example, Category.SESSION goes to the else branch and refreshes the session,
            // while any other non-null category is passed to the error handler.
            if (category != Category.SESSION && category != Category.RETRY) {
                val drmAgent = errorHandler as MslDrmAgent
                val status = drmAgent.handleMslError(e)
                if (status != null) {
                    Log.verbose(
                        TAG,
                        STATUS_FORMAT,
                        category.name,
                        status.statusCode
                    )
                } else {
                    Log.debug(TAG, NO_STATUS_FORMAT, category.name)
                }
            } else {
                refreshMslSession()
            }
        } else {
            Log.debug(TAG, e, MSL_ERROR_NO_CATEGORY_FORMAT, error.message, error.code)
        }
    }

    /**
     * Receives the status resolved in deliverError; it is the single failure path for subclasses.
     */
    abstract fun handleFailure(result: MessageStatus?)

    final override fun deliverResponse(response: T) {
        // Measures the time from the stored start in the same way as deliverError, logs it with
        // the concrete class name, and then passes the response to handleResponse.
        startTime = SystemClock.elapsedRealtime() - startTime
        Log.debug(
            TAG,
            RESPONSE_TIME_PREFIX + startTime + RESPONSE_TIME_SUFFIX + this.javaClass.simpleName
        )
        handleResponse(response)
    }

    /**
     * Stores what Request.a returns for the current and new URL. Unlike initUrl, it hashes the
     * whole given string rather than only its host, so the same URL can give different hostHash
     * values depending on which setter ran.
     */
    final override fun a(url: String) {
        this.url = Request.a(this.url, url)
        hostHash = url.hashCode()
    }

    /**
     * Only 404 throws, with a message naming the code and the current url. Every other code,
     * including 5xx, passes silently.
     */
    @Throws(StatusCodeError::class)
    fun checkStatusCode(data: VolleyResponseData) {
        Log.debug(TAG, STATUS_CODE_FORMAT, data.statusCode)
        val statusCode = data.statusCode
        if (statusCode == 404) {
            val message = String.format(NOT_FOUND_FORMAT, statusCode, url)
            throw StatusCodeError(StatusCode.HTTP_NOT_FOUND, message)
        }
    }

    /**
     * Socket-level causes win over HTTP status. For a ServerError, 413, 404 and 502 each map to
     * their own status, and any other code such as 500 becomes SERVER_ERROR wrapping the original.
     * An error that is not a ServerError and has no recognised cause is returned unchanged.
     */
    final override fun parseNetworkError(volleyError: VolleyError): VolleyError {
        // The network failure may sit directly in the cause or one level deeper.
        val errorStatus = resolveError(volleyError.cause) ?: resolveError(volleyError.cause?.cause)
        if (errorStatus != null) return StatusCodeError(errorStatus, volleyError.cause)
        // If we got general HTTP error
        if (volleyError is ServerError) {
            // A ServerError is expected to carry a networkResponse here, because its status code
            // is read without a null check.
            val code = volleyError.networkResponse.statusCode
            when (code) {
                HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> return StatusCodeError(StatusCode.HTTP_ENTITY_TOO_LARGE)
                HttpURLConnection.HTTP_NOT_FOUND -> return StatusCodeError(StatusCode.HTTP_NOT_FOUND)
                HttpURLConnection.HTTP_BAD_GATEWAY -> return StatusCodeError(StatusCode.HTTP_BAD_GATEWAY)
                else -> {
                    return StatusCodeError(StatusCode.SERVER_ERROR, volleyError)
                }
            }
        }
        return volleyError
    }

    /**
     * Maps the three socket exception types to status codes. Any other throwable, including null,
     * gives null, so parseNetworkError falls through to its HTTP checks.
     */
    private fun resolveError(error: Throwable?): StatusCode? {
        return when (error) {
            is UnknownHostException -> {
                StatusCode.UNKNOWN_HOST
            }
            is ConnectException -> {
                StatusCode.CONNECT_FAILED
            }
            is SocketTimeoutException -> {
                StatusCode.SOCKET_TIMEOUT
            }
            else -> null
        }
    }

    /**
     * Receives the value passed to deliverResponse.
     */
    abstract fun handleResponse(response: Any?)

    fun initUrl(url: String?) {
        if (this.url != null) {
            Log.debug(TAG, URL_ALREADY_SET_LOG)
            return
        }
        this.url = url
        val hash: Int
        // An empty or null URL is still stored, but path is left unchanged and the hash is 0.
        if (!TextUtils.isEmpty(url)) {
            val parsed = Uri.parse(this.url)
            val host = parsed.host
            path = parsed.path
            if (path!!.startsWith(PATH_PREFIX)) {
                path = path!!.substring(4)
            }
            hash = host?.hashCode() ?: 0
        } else {
            hash = 0
        }
        hostHash = hash
    }

    /**
     * Returns the constant BODY_CONTENT_TYPE for every request.
     */
    override fun d(): String {
        return BODY_CONTENT_TYPE
    }

    /**
     * Creates the headers map on first use. The emptyMap placeholder is the same object as
     * Collections.EMPTY_MAP, so the branch swaps it for a mutable HashMap before caching it in
     * headers. Later calls return that cached map.
     */
    final override fun f(): MutableMap<String?, String?> {
        val current = headers
        if (current != null) return current
        var tempHeaders: MutableMap<String?, String?>? = Collections.emptyMap()
        if (tempHeaders == null || tempHeaders === Collections.EMPTY_MAP) {
            tempHeaders = HashMap()
        }
        headers = tempHeaders
        return tempHeaders
    }

    /**
     * Builds a new QueryParams on every call; nothing is cached.
     */
    final override fun h(): MutableMap<String?, String?>? {
        return QueryParams()
    }

    /**
     * o() and p() expose the host hash and URL that initUrl or a(url) stored.
     */
    final override fun o(): Int {
        return hostHash
    }

    final override fun p(): String? {
        return url
    }

    /**
     * Prepares the headers that will be used by the volley request.
     *
     * @return the request headers
     */
    open fun buildRequestHeaders(): MutableMap<String?, String?> {
        // Works on the shared map from f(), so every header set below is written into the
        // request's own headers field and kept across calls.
        var mslRequest: MutableMap<String?, String?>? = null
        try {
            mslRequest = f()
        } catch (e: AuthFailureError) {
            Log.error(TAG, HEADERS_FAILED_LOG, *arrayOf<Any>(e))
            mslRequest = null
        }
        // An existing request-id header takes precedence and is parsed back into requestId. A
        // value that is not a UUID makes UUID.fromString throw IllegalArgumentException.
        if (mslRequest!!.keys.contains(REQUEST_ID_HEADER)) {
            val requestIdHeader = mslRequest[REQUEST_ID_HEADER]
            if (!StringUtils.safeEquals(requestId.toString(), requestIdHeader)) {
                requestId = UUID.fromString(requestIdHeader)
            }
        } else {
            mslRequest[REQUEST_ID_HEADER] = "" + requestId
        }

        // Set cookies
        val cookieHeader = StringBuilder()
        if (context != null) {
            val ctx = CookieStore.current()
            val primaryCookie = CookieStore.findCookie(PRIMARY_COOKIE_NAME, ctx)
            val ctx2 = CookieStore.current()
            val secondaryCookie = CookieStore.findCookie(SECONDARY_COOKIE_NAME, ctx2)
            if (!StringUtils.isEmpty(primaryCookie)) {
                cookieHeader.append(PRIMARY_COOKIE_PREFIX).append(primaryCookie)
                cookieHeader.append(COOKIE_SEPARATOR)
            }
            if (!StringUtils.isEmpty(secondaryCookie)) {
                cookieHeader.append(SECONDARY_COOKIE_PREFIX).append(secondaryCookie)
            }
        }
        mslRequest[COOKIE_HEADER] = cookieHeader.toString()
        // When userAgent is null, a null language is passed and LanguageHeader.fill decides what
        // to write.
        val currentLanguage =
            if (userAgent == null) null else userAgent!!.getCurrentAppLanguage()
        LanguageHeader.fill(context, mslRequest, Labels.label, currentLanguage)
        // When l is non-null, the header gets one more than its b() value, so 0 becomes "1".
        // Otherwise it gets a fixed string from StringTable.
        val retryPolicy = l
        if (retryPolicy != null) {
            mslRequest[RETRY_COUNT_HEADER] = (retryPolicy.b() + 1).toString()
        } else {
            mslRequest[RETRY_COUNT_HEADER] = StringTable.lookup(13364)
        }
        // Wall-clock time is taken each time the headers are built, so a rebuild refreshes this
        // value.
        mslRequest[TIMESTAMP_HEADER] = System.currentTimeMillis().toString()
        mslRequest[FIXED_HEADER_NAME] = FIXED_HEADER_VALUE
        return mslRequest
    }

    /**
     * Null when getMethod() returns 0. Otherwise it is the encoded default params, which can also
     * be null.
     */
    open val cookieString: String?
        get() {
            return if (getMethod() == 0) {
                null
            } else encodeDefaultParams()
        }

    /**
     * Synchronized on the instance. If the user agent is not ready, it posts to handler the
     * registration of an MslRequestListener for this request. If the agent is ready, it requests
     * an MSL logout only when a user is logged in, and otherwise just warns. userAgent must be
     * non-null, and so must handler on the not-ready path.
     */
    @Synchronized
    fun refreshMslSession() {
        Log.info(TAG, REFRESH_SESSION_LOG)
        if (!userAgent!!.isReady()) {
            Log.debug(TAG, USER_AGENT_NOT_READY_LOG)
            handler!!.post(Runnable {
                NetflixPlatformProvider.registerAgentReadyListener(
                    UserAgent::class.java,
                    MslRequestListener(this)
                )
            })
        } else {
            Log.debug(TAG, USER_AGENT_READY_LOG)
            if (userAgent!!.isUserLoggedIn()) {
                Log.debug(TAG, LOGOUT_LOG)
                userAgent!!.requestMslLogout()
            } else {
                Log.warn(TAG, NOT_LOGGED_IN_LOG)
            }
        }
    }

    abstract fun onReady()

    companion object {
        // All constants are lateinit and are assigned only by initStrings, which the companion
        // init block runs before any use of the companion.
        internal lateinit var LOGOUT_LOG: String
        internal lateinit var SECONDARY_COOKIE_PREFIX: String
        internal lateinit var VOLLEY_ERROR_PREFIX: String
        internal lateinit var NOT_FOUND_FORMAT: String
        internal lateinit var COOKIE_SEPARATOR: String
        internal lateinit var RESPONSE_COOKIE_HEADER: String
        internal lateinit var FIXED_HEADER_NAME: String
        internal lateinit var MSL_ERROR_FORMAT: String
        internal lateinit var MSL_ERROR_NO_CATEGORY_FORMAT: String
        internal lateinit var ENCODE_FAILED_MESSAGE: String
        internal lateinit var PATH_PREFIX: String
        internal lateinit var CATEGORY_FORMAT: String
        internal lateinit var HEADERS_FAILED_LOG: String
        internal lateinit var BODY_CONTENT_TYPE: String
        internal lateinit var REQUEST_ID_HEADER: String
        internal lateinit var USER_AGENT_READY_LOG: String
        internal lateinit var PRIMARY_COOKIE_PREFIX: String
        internal lateinit var RETRY_COUNT_HEADER: String
        internal lateinit var NO_ERROR_HEADER_LOG: String
        internal lateinit var PARAMS_ENCODING: String
        internal lateinit var PRIMARY_COOKIE_NAME: String
        internal lateinit var MSL_ERROR_PARAM_NAME: String
        internal lateinit var RESPONSE_DATA_PREFIX: String
        internal lateinit var VOLLEY_ERROR_PARAM_NAME: String
        internal lateinit var NO_STATUS_FORMAT: String
        internal lateinit var REFRESH_SESSION_LOG: String
        internal lateinit var RESPONSE_TIME_PREFIX: String
        internal lateinit var TAG: String
        internal lateinit var SECONDARY_COOKIE_NAME: String
        internal lateinit var TIMESTAMP_HEADER: String
        internal lateinit var STATUS_CODE_FORMAT: String
        internal lateinit var RESPONSE_TIME_SUFFIX: String
        internal lateinit var USER_AGENT_NOT_READY_LOG: String
        internal lateinit var COOKIE_HEADER: String
        internal lateinit var DEFAULT_PARAMS_FAILED_LOG: String
        internal lateinit var NOT_LOGGED_IN_LOG: String
        internal lateinit var URL_ALREADY_SET_LOG: String
        internal lateinit var STATUS_FORMAT: String
        internal lateinit var FIXED_HEADER_VALUE: String

        init {
            initStrings(false)
        }

        /**
         * Decodes the string constants used by this class.
         */
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            LOGOUT_LOG = MslRequestListener.decode("")
            SECONDARY_COOKIE_PREFIX = MslRequestListener.decode("")
            VOLLEY_ERROR_PREFIX = MslRequestListener.decode("")
            NOT_FOUND_FORMAT = MslRequestListener.decode("")
            COOKIE_SEPARATOR = MslRequestListener.decode("")
            RESPONSE_COOKIE_HEADER = MslRequestListener.decode("")
            FIXED_HEADER_NAME = MslRequestListener.decode("")
            MSL_ERROR_FORMAT = MslRequestListener.decode("")
            MSL_ERROR_NO_CATEGORY_FORMAT = MslRequestListener.decode("")
            ENCODE_FAILED_MESSAGE = MslRequestListener.decode("")
            PATH_PREFIX = MslRequestListener.decode("")
            CATEGORY_FORMAT = MslRequestListener.decode("")
            HEADERS_FAILED_LOG = MslRequestListener.decode("")
            BODY_CONTENT_TYPE = MslRequestListener.decode("")
            REQUEST_ID_HEADER = MslRequestListener.decode("")
            USER_AGENT_READY_LOG = MslRequestListener.decode("")
            PRIMARY_COOKIE_PREFIX = MslRequestListener.decode("")
            RETRY_COUNT_HEADER = MslRequestListener.decode("")
            NO_ERROR_HEADER_LOG = MslRequestListener.decode("")
            PARAMS_ENCODING = MslRequestListener.decode("")
            PRIMARY_COOKIE_NAME = MslRequestListener.decode("")
            MSL_ERROR_PARAM_NAME = MslRequestListener.decode("")
            RESPONSE_DATA_PREFIX = MslRequestListener.decode("")
            VOLLEY_ERROR_PARAM_NAME = MslRequestListener.decode("")
            NO_STATUS_FORMAT = MslRequestListener.decode("")
            REFRESH_SESSION_LOG = MslRequestListener.decode("")
            RESPONSE_TIME_PREFIX = MslRequestListener.decode("")
            TAG = MslRequestListener.decode("")
            SECONDARY_COOKIE_NAME = MslRequestListener.decode("")
            TIMESTAMP_HEADER = MslRequestListener.decode("")
            STATUS_CODE_FORMAT = MslRequestListener.decode("")
            RESPONSE_TIME_SUFFIX = MslRequestListener.decode("")
            USER_AGENT_NOT_READY_LOG = MslRequestListener.decode("")
            COOKIE_HEADER = MslRequestListener.decode("")
            DEFAULT_PARAMS_FAILED_LOG = MslRequestListener.decode("")
            NOT_LOGGED_IN_LOG = MslRequestListener.decode("")
            URL_ALREADY_SET_LOG = MslRequestListener.decode("")
            STATUS_FORMAT = MslRequestListener.decode("")
            FIXED_HEADER_VALUE = MslRequestListener.decode("")
        }

        /**
         * Walks the cause chain up to the first [IOException].
         *
         * @param unwrap the [Throwable] to inspect
         * @return the first [IOException] in the chain; the innermost cause otherwise
         */
        @JvmStatic
        fun unwrapCause(unwrap: Throwable?): Throwable? {
            // Searches recursively through the cause chain. For example,
            // RuntimeException(IOException) gives the IOException, and
            // RuntimeException(IllegalStateException()) gives the IllegalStateException, because
            // it has no cause.
            if (unwrap == null) return null
            if (unwrap is IOException) return unwrap
            return if (unwrap.cause == null) unwrap else unwrapCause(unwrap.cause)
        }

        /**
         * Encodes the default query params.
         *
         * @return the encoded params, or null when there are none or encoding fails
         */
        @JvmStatic
        fun encodeDefaultParams(): String? {
            // Encodes a fresh QueryParams only when it holds at least one entry. Any throwable,
            // including a RuntimeException from encodeParams, is logged and turned into null.
            return try {
                val defaultParams = QueryParams()
                if (defaultParams.params.size > 0) encodeParams(defaultParams) else null
            } catch (t: Throwable) {
                Log.error(TAG, DEFAULT_PARAMS_FAILED_LOG, t)
                null
            }
        }

        /**
         * Builds an url encoded message body from the given [QueryParams].
         *
         * @param params
         * Query params.
         * @return encoded message body.
         */
        @JvmStatic
        fun encodeParams(params: QueryParams): String {
            // Writes key=value pairs URL-encoded with PARAMS_ENCODING, each followed by '&', and
            // skips entries whose value is null. For example, {a:"1", b:null, c:"x y"} gives
            // "a=1&c=x+y&" with the trailing '&' kept. Empty params give an empty string.
            var encoding: String
            encoding = PARAMS_ENCODING
            val paramsBody = StringBuilder()
            return try {
                // Keys and values are cast to String, so a non-string entry throws
                // ClassCastException, and the catch below wraps it in a RuntimeException.
                for (entry in params.entries as Set<Map.Entry<*, *>>) {
                    if (entry.value == null) {
                        continue
                    }
                    paramsBody.append(URLEncoder.encode(entry.key as String, encoding))
                    paramsBody.append('=')
                    paramsBody.append(URLEncoder.encode(entry.value as String, encoding))
                    paramsBody.append('&')
                }
                paramsBody.toString()
            } catch (e: Exception) {
                throw RuntimeException(ENCODE_FAILED_MESSAGE, e)
            }
        }
    }
}
